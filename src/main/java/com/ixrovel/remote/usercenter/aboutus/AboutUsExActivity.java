/*
 * Hosts AboutUsFragment in fragment_container and acts as its listener. The fragment runs the
 * version request, and this activity chooses between an upgrade dialog and a toast. initFragment
 * runs after setContentView so that the container exists.
 */
package com.ixrovel.remote.usercenter.aboutus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.response.AppUpgradeResponse;
import com.ixrovel.remote.util.ToastUtil;

public class AboutUsExActivity extends BaseActivity implements AboutUsFragment.AboutUsFragmentListener {

    AboutUsFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus_ex);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After a recreation the FragmentManager has already restored the fragment, so it is added
        // only on a first start. The listener is attached to the new or the restored fragment.
        if (fragment==null) {
            mFragment = new AboutUsFragment();
            mFragment.setListener(this);
            fm.beginTransaction().add(R.id.fragment_container, mFragment).commit();
        } else if (fragment instanceof AboutUsFragment) {
            mFragment = (AboutUsFragment) fragment;
            mFragment.setListener(this);
        }
    }

    @Override
    public void onAppUpgrade(AppUpgradeResponse response){
        // checkVersion comes from BaseActivity. When it accepts the response, the dialog opens
        // with response.url; otherwise a toast shows the newest-version text.
        if (checkVersion(response)) {
            String url = response.url;
            showUpgradeDialog(url, false);
        } else {
            ToastUtil.showToast(this, R.string.text_newest_version);
        }
    }

}

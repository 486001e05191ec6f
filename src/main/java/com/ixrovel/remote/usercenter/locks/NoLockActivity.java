/*
 * Sets the activity_nolock layout and places one NoLockFragment in its fragment_container, but
 * only the first time the activity is created.
 */
package com.ixrovel.remote.usercenter.locks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.ownlocks.NoLockFragment;

/**
 * 没有车位锁时的介绍页（从绑定页“我还没有车位锁”进入）：承载 NoLockFragment，
 * 可添加车位锁或购买车位锁。返回按钮在布局里接 goBack。
 */
public class NoLockActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nolock);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After a recreation the FragmentManager has already restored the fragment.
        if (fragment == null) {
            // commit() is applied asynchronously, so the fragment is attached shortly after
            // onCreate returns, not within it.
            fm.beginTransaction().add(R.id.fragment_container, new NoLockFragment()).commit();
        }
    }
}

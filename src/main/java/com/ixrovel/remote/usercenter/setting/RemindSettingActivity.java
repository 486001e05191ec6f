/*
 * Settings screen with two reminder switches and a link to the privacy policy. onCreate binds the
 * views and then attaches the listeners. Each onResume reloads both switches from storage through
 * updateUI. Each switch writes its checked state straight back to storage when it changes:
 * OfflineModel holds the offline-connect flag and OpModel holds the up-lock flag.
 */
package com.ixrovel.remote.usercenter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.OfflineModel;
import com.ixrovel.remote.base.view.SwitchButton;
import com.ixrovel.remote.usercenter.aboutus.PrivacyPolicyActivity;
import com.ixrovel.remote.util.LogUtil;

public class RemindSettingActivity extends BaseActivity {
    private static final String TAG = "RemindSettingActivity";

    private SwitchButton mUpLockRemind;
    private SwitchButton mOfflineConnectRemind;
    private TextView mPrivacyHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_setting);
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "onResume");
        super.onResume();
        // This runs every time the screen comes back to the front, including right after onCreate,
        // so the switches show the stored flags rather than any state kept from before.
        updateUI();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.titlebar_text_title);
        titleText.setText(R.string.text_remind_setting);

        mOfflineConnectRemind = (SwitchButton) findViewById(R.id.switch_remind_offline_connect);
        mUpLockRemind = (SwitchButton) findViewById(R.id.switch_remind_up_lock);

        mPrivacyHint = (TextView)findViewById(R.id.privacy_protocol_hint);
    }

    private void initListeners() {
        mOfflineConnectRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean closed) {
                //closed表示关闭
                LogUtil.i(TAG, "mOfflineConnectRemind..closed.."+closed);
                // The checked value is saved unchanged as the same flag that updateUI reads back
                // through isNoMoreResponse, so the switch and storage agree on what checked means.
                OfflineModel.saveResponse(RemindSettingActivity.this
                        .getApplicationContext(), closed);
            }
        });

        mUpLockRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean closed) {
                LogUtil.i(TAG, "mUpLockRemind...closed..."+closed);
                // This uses the same pattern as the offline switch: the checked value goes into
                // the keyuplock preference, which updateUI restores from OpModel.isNoMore.
                OpModel.save(getApplicationContext(), closed);
            }
        });

        mPrivacyHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RemindSettingActivity.this, PrivacyPolicyActivity.class);
                i.putExtra("privateRule", false);
                startActivity(i);
            }
        });
    }

    private void updateUI() {
        LogUtil.i(TAG, "updateUI");
        // The switch states come only from storage and never from savedInstanceState, so the
        // stored flags alone decide what is shown.
        mOfflineConnectRemind.setChecked(OfflineModel.isNoMoreResponse(this));
        LogUtil.i(TAG, "是否显示升起地锁的提醒：" + OpModel.isNoMore(this));
        mUpLockRemind.setChecked(OpModel.isNoMore(this));
    }
}

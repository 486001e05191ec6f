/*
 * Account settings screen built with plain findViewById lookups. It sets the bar's title, opens
 * the password and phone change activities from their rows, and logs the user out from the button.
 * onCreate runs initViews before initListeners, since the listeners attach to the views found
 * there.
 */
package com.ixrovel.remote.usercenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.util.LogUtil;

public class AccountSettingActivity extends BaseActivity {

    private static final String TAG = "AccountSettingActivity";

    /**
     * These fields stay null until initViews assigns them.
     */
    private RelativeLayout mChangePwd;
    private RelativeLayout mChangePhone;
    private Button mLogoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        initViews();
        initListeners();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.titlebar_text_title))
            .setText(R.string.text_account_setting);

        mChangePwd = (RelativeLayout) findViewById(R.id.layout_change_pwd);
        mChangePhone = (RelativeLayout) findViewById(R.id.layout_change_phone);
        mLogoutBtn = (Button) findViewById(R.id.button_logout);
    }

    private void initListeners() {
        mChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row tap is logged under TAG before its activity starts.
                LogUtil.i(TAG, "修改密码");
                Intent intent = new Intent(AccountSettingActivity.this, ChangePwdActivity.class);
                startActivity(intent);
            }
        });

        mChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i(TAG, "修改手机");
                Intent intent = new Intent(AccountSettingActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
            }
        });

        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOut();
            }
        });
    }

    /**
     * Only defers to the superclass; nothing on this screen refreshes when it resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the stored login state through UserInfoModel first and then hands off to quitFlow
     * with false, the same sequence the profile screen uses.
     */
    private void logOut() {
        UserInfoModel userInfo = UserInfoModel.getInstance();
        userInfo.resetWhenLogout(this);

        //退出流程
        quitFlow(false);
    }
}

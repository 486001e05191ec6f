/*
 * Shared base for the login screens; loginSuccess clears the UserInfoModel singleton, refills it
 * from the login response, then calls quitFlow(false) from BaseActivity.
 */
package com.ixrovel.remote.login;

import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.response.LoginResponse;

public class LoginRegBaseActivity extends BaseActivity {

    private static final String TAG = "LoginRegBaseActivity";

    protected void loginSuccess(LoginResponse resp) {
        UserInfoModel us = UserInfoModel.getInstance();
        us.reset(this);
        us.setWithLoginResp(this, resp);


        quitFlow(false);

    }

}

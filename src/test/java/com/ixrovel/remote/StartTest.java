package com.ixrovel.remote;

import android.app.Dialog;

import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The start: no stored login leads to LoginActivity; the right password to the home page. */
public class StartTest extends AppTest {

    @Test
    public void startWithoutLoginThenLogIn() {
        AppDriver d = new AppDriver();
        d.start(LaunchActivity.class);
        d.front(LoginActivity.class);

        // the user agreement comes first
        Dialog rule = d.dialog();
        d.click(rule.findViewById(R.id.button_agree));

        d.type(R.id.edit_username, "13800138000");
        d.type(R.id.edit_passwd, "wrong-password");
        d.click(R.id.button_login);
        d.front(LoginActivity.class);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        d.type(R.id.edit_passwd, "abc12345");
        d.click(R.id.button_login);
        d.front(HomePageActivity.class);
    }
}

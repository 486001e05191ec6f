package com.ixrovel.remote;

import android.app.Dialog;
import android.graphics.Rect;

import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: no stored login leads to LoginActivity; the right password to the home page. */
public class StartTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)    // text measured as drawn
    public void startWithoutLoginThenLogIn() {
        AppDriver d = new AppDriver();
        d.start(LaunchActivity.class);
        d.front(LoginActivity.class);

        // the user agreement comes first
        Dialog rule = d.dialog();
        // its buttons stay on the screen below the text, which scrolls
        Rect agree = AppDriver.onScreen(rule.findViewById(R.id.button_agree));
        assertTrue(agree.height() > 0 && agree.bottom <= d.app().getResources().getDisplayMetrics().heightPixels);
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

package com.ixrovel.remote;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixrovel.remote.login.LaunchActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): runs the app in its host, Robolectric, from LaunchActivity against
 * stubs/server, prints the screen in front and its texts and draws it to target/start-*.png;
 * then logs in with the data file's account as a user would and does the same for the page
 * it reaches. Run it with `mvn -B test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws IOException {
        AppDriver d = new AppDriver();
        d.start(LaunchActivity.class);
        show(d, "login");

        Dialog rule = d.dialog();
        if (rule != null) {
            d.click(rule.findViewById(R.id.button_agree));
        }
        d.type(R.id.edit_username, "13800138000");
        d.type(R.id.edit_passwd, "abc12345");
        d.click(R.id.button_login);
        show(d, "home");
    }

    private static void show(AppDriver d, String name) throws IOException {
        Activity a = d.front();
        System.out.println("== screen in front: " + a.getClass().getName());
        for (String t : d.texts()) {
            System.out.println("   " + t);
        }
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + name + ".png");
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   drawn to " + png.getPath());
    }
}

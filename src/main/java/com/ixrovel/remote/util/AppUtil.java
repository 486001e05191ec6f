package com.ixrovel.remote.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether an app with the given package name is installed by asking the package manager for
 * its application info.
 */
public class AppUtil {

    /**
     * 手机上是否装有该包名的应用（如微信、支付宝）
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Reads and writes strings and booleans in the private SharedPreferences named by
 * WebConfig.PREFNAME, and hands object storage to the utilsdk PrefUtil singleton.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存（SharedPreferences WebConfig.PREFNAME）。对象经Java序列化保存，见utilsdk.PrefUtil。
 */
public class PrefUtil {

    /**
     * 没有保存过时返回""
     */
    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setPreferences(Context context, String key, String value) {
        // apply writes to disk in the background, but reads see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回false
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有保存过时返回null
     */
    public static Object readObject(Context context, String key) {
        return com.ixrovel.utilsdk.PrefUtil.getInstance().readObject(context, key);
    }

    /**
     * object须可序列化；null删除该key
     */
    public static void saveObject(Context context, String key, Object object) {
        // Objects are stored through utilsdk PrefUtil under its own PREF_NAME; saving null there
        // removes an object entry.
        com.ixrovel.utilsdk.PrefUtil.getInstance().saveObject(context, key, object);
    }

    /**
     * 删除key保存的值
     */
    public static void clear(Context context, String key) {
        // Removes the key only from the WebConfig.PREFNAME store.
        prefs(context).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(WebConfig.PREFNAME, Context.MODE_PRIVATE);
    }
}

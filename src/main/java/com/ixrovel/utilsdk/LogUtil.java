/*
 * An eagerly created singleton whose e and w methods pass the tag and message straight to
 * android.util.Log.
 */
package com.ixrovel.utilsdk;

import android.util.Log;

/**
 * SDK的日志，写到android.util.Log
 */
public class LogUtil {
    private static final LogUtil sInstance = new LogUtil();

    public static LogUtil getInstance() {
        return sInstance;
    }

    private LogUtil() {
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

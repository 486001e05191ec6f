/*
 * A logging facade: its four methods take a tag and a message and discard both, producing no
 * output.
 */
package com.ixrovel.remote.util;

public class LogUtil {

    public static void i(String TAG, String msg) {
    }

    public static void d(String TAG, String msg) {
    }

    public static void e(String TAG, String msg) {
    }

    public static void w(String TAG, String msg) {
    }
}

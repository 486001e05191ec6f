// Stand-in for Baidu Mobile Stats' StatService: page and event statistics. Nothing is sent
// anywhere; events only go to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

public class StatService {

    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.d(TAG, "event " + eventId + " " + label + " " + acc);
    }
}

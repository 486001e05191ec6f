// Stand-in for the Baidu Map SDK's SDKInitializer: the map stand-in needs no engine or key, so
// initialize only records that it was called.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    static boolean isInitialized() {
        return sInitialized;
    }
}

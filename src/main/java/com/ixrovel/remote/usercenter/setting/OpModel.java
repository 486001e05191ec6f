/*
 * Stores and reads a single boolean preference under the "keyuplock" key through PrefUtil, which
 * the reminder settings screen uses for its up-lock switch.
 */
package com.ixrovel.remote.usercenter.setting;

import android.content.Context;

import com.ixrovel.remote.util.PrefUtil;

import java.io.Serializable;

public class OpModel implements Serializable{

    private static final long serialVersionUID = -2088606505535013410L;
    public static void save(Context context, boolean isNoMore) {
        PrefUtil.setBoolean(context, "keyuplock", isNoMore);
    }

    public static boolean isNoMore(Context context) {
        return PrefUtil.getBoolean(context, "keyuplock");
    }
}

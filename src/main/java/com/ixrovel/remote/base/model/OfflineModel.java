/*
 * Persists one boolean under the preference key "keyofflineresponse". saveResponse writes it and
 * isNoMoreResponse reads it back through PrefUtil, and the class holds no instance state.
 */
package com.ixrovel.remote.base.model;

import android.content.Context;

import com.ixrovel.remote.util.PrefUtil;

import java.io.Serializable;

public class OfflineModel implements Serializable {

    private static final long serialVersionUID = 1626210659200227064L;

    public static void saveResponse(Context context, boolean back) {
        PrefUtil.setBoolean(context, "keyofflineresponse", back);
    }

    public static boolean isNoMoreResponse(Context context) {
        return PrefUtil.getBoolean(context, "keyofflineresponse");
    }
}

/*
 * Reports whether an active network is connected and can toast a prompt when it is not.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @param showToast 没有网络时是否提示
     */
    public static boolean isConnected(Context context, boolean showToast) {
        // Delegates to the one-argument check, so both overloads agree.
        boolean connected = isConnected(context);
        if (!connected && showToast) {
            ToastUtil.showToast(context, "未检测到网络，请连接网络后重试");
        }
        return connected;
    }
}

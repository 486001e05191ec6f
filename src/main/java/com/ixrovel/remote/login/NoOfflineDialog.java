/*
 * Two-button dialog whose content comes entirely from dialog_no_offline. It adds nothing beyond
 * its base class.
 */
package com.ixrovel.remote.login;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 无网络且地锁不支持离线模式时的提示：重试登录（确定）或去登录页（取消）。
 * 构造时即显示，不能取消，关闭由调用方决定。
 */
public class NoOfflineDialog extends TwoButtonDialog {

    public NoOfflineDialog(Context context) {
        super(context, R.layout.dialog_no_offline);
    }
}

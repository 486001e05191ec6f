/*
 * Two-button dialog whose content comes from dialog_net_connect. It adds nothing beyond its base
 * class.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 网络连接失败的提示。“重试”按钮走 doCancel，调用方据此重发出租请求；
 * “知道了”按钮走 doConfirm，只关闭对话框。
 */
public class NetConnectDialog extends TwoButtonDialog {

    public NetConnectDialog(Context context) {
        super(context, R.layout.dialog_net_connect);
    }
}

/*
 * Two-button dialog whose content comes from dialog_net_abnormal. It adds nothing beyond its base
 * class.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 网络异常（拉取用户信息失败）的提示。“重新获取”按钮走 doCancel，
 * 调用方据此重新拉取用户信息；“知道了”按钮走 doConfirm，只关闭对话框。
 */
public class NetAbnormalDialog extends TwoButtonDialog {

    public NetAbnormalDialog(Context context) {
        super(context, R.layout.dialog_net_abnormal);
    }
}

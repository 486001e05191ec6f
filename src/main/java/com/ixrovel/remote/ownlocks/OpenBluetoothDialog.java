package com.ixrovel.remote.ownlocks;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 蓝牙未打开的提示。“打开蓝牙”按钮走 doCancel：调用方（BaseOperFragment）
 * 在 doCancel 里用 BluetoothAdapter.enable() 打开蓝牙；“知道了”按钮走 doConfirm，
 * 只关闭对话框。
 */
public class OpenBluetoothDialog extends TwoButtonDialog {

    public OpenBluetoothDialog(Context context) {
        super(context, R.layout.dialog_open_bluetooth);
    }
}

/*
 * Two-button dialog whose content comes from dialog_rent_out_stop. It adds nothing beyond its base
 * class.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 停止出租的确认对话框：“停止出租”走 doConfirm，调用方据此停止出租；
 * “取消”走 doCancel。
 */
public class RentOutStopDialog extends TwoButtonDialog {

    public RentOutStopDialog(Context context) {
        super(context, R.layout.dialog_rent_out_stop);
    }
}

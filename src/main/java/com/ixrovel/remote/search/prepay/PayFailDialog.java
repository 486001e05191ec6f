/*
 * Supplies only a layout to TwoButtonDialog, leaving construction, showing and button handling to
 * that base class.
 */
package com.ixrovel.remote.search.prepay;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 支付未完成时询问：重新支付（确定）或已经完成支付（取消，调用方再查一次结果）。构造时即显示。
 */
public class PayFailDialog extends TwoButtonDialog {

    public PayFailDialog(Context context) {
        super(context, R.layout.dialog_pay_fail);
    }
}

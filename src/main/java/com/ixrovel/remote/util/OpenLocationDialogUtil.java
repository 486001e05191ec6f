/*
 * A TwoButtonDialog built from the open-location layout; the base class provides all other
 * behaviour.
 */
package com.ixrovel.remote.util;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 未开启定位时的提示框：确定 = 关闭，取消 = 调用方去系统定位设置。构造时即显示。
 */
public class OpenLocationDialogUtil extends TwoButtonDialog {

    public OpenLocationDialogUtil(Context context) {
        super(context, R.layout.dialog_open_location);
    }
}

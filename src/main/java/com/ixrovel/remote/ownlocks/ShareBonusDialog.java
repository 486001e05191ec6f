/*
 * Two-button dialog whose content comes from dialog_share_bonus. It adds nothing beyond its base
 * class.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Context;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.TwoButtonDialog;

/**
 * 分享有奖的对话框：“去分享”走 doConfirm，调用方据此打开微信分享；
 * “取消”走 doCancel。
 */
public class ShareBonusDialog extends TwoButtonDialog {

    public ShareBonusDialog(Context context) {
        super(context, R.layout.dialog_share_bonus);
    }
}

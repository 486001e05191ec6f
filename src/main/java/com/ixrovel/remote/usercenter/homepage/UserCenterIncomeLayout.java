/*
 * A user-center row preset as the income item: it keeps the base row setup, then sets the title
 * text, the income icon and the first-item background selector.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;

public class UserCenterIncomeLayout extends UserCenterBaseItemLayout{
    public UserCenterIncomeLayout(Context context) {
        super(context);
    }

    public UserCenterIncomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterIncomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        // Runs the base setup first, so the title, icon and background set below override what it
        // leaves.
        super.initViews();
        mTitleText.setText("我的收入");
        mIconImage.setImageResource(R.drawable.icon_usercenter_income);
        mLayout.setBackgroundResource(R.drawable.bg_usercenter_first_item_selector);
    }
}

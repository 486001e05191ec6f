/*
 * A settings row built on UserCenterBaseItemLayout. Its initViews sets a fixed title and icon and
 * hides the value text.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;

/**
 *
 *  设置 布局
 *
 */
public class UserCenterSettingLayout extends UserCenterBaseItemLayout {
    public UserCenterSettingLayout(Context context) {
        super(context);
    }

    public UserCenterSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterSettingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        mTitleText.setText("设置");
        mIconImage.setImageResource(R.drawable.icon_usercenter_setting);
        mValueText.setVisibility(INVISIBLE);

        // Gives the inner mLayout its own background selector in place of whatever the base set.
        // Unlike the rentable-records row, this override does not call setClickable.
        mLayout.setBackgroundResource(R.drawable.bg_usercenter_first_item_selector);
    }




}

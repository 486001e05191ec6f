/*
 * A row preset as the shared-parking jump item: it overrides initViews to set the title, a green
 * title color, the jump icon and the first-item background selector, without calling the base
 * initViews.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ixrovel.remote.R;

public class UserCenterJumpLayout extends UserCenterBaseItemLayout{

    public UserCenterJumpLayout(Context context) {
        super(context);
    }

    public UserCenterJumpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterJumpLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        mTitleText.setText("共享停车");
        // Color.parseColor reads a six-digit hex string as an RGB color with full opacity.
        mTitleText.setTextColor(Color.parseColor("#32A14A"));
        mIconImage.setImageResource(R.drawable.icon_usercenter_jump);
        mLayout.setBackgroundResource(R.drawable.bg_usercenter_first_item_selector);
    }
}

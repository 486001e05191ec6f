/*
 * A row preset as the parking-spot item: it sets the title and icon and hides the value text,
 * without calling the base initViews.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovel.remote.R;

public class UserCenterLockLayout extends UserCenterBaseItemLayout{

    public UserCenterLockLayout(Context context) {
        super(context);
    }

    public UserCenterLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterLockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        mTitleText.setText("我的车位");
        mIconImage.setImageResource(R.drawable.icon_usercenter_myparking);
        // INVISIBLE rather than GONE, so the hidden value text still takes up its space and the
        // row keeps its layout.
        mValueText.setVisibility(View.INVISIBLE);
    }
}

/*
 * A clickable row on the user-center home page. It reuses the views of UserCenterBaseItemLayout
 * and, in initViews, fills them with a fixed title and icon. The value text is hidden with
 * INVISIBLE, so it still takes up its space in the row.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;

/**
 * 可分享车位记录布局
 *
 */
public class UserCenterRentableRecordsLayout extends UserCenterBaseItemLayout {
    public UserCenterRentableRecordsLayout(Context context) {
        super(context);
    }

    public UserCenterRentableRecordsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterRentableRecordsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        mTitleText.setText("车位分享记录");
        mIconImage.setImageResource(R.drawable.icon_usercenter_rentable);
        mValueText.setVisibility(INVISIBLE);

        setClickable(true);
    }

}

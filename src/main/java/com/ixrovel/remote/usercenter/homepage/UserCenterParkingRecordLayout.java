/*
 * A row preset as the parking-record item: it sets the title and icon and hides the value text,
 * without calling the base initViews.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovel.remote.R;

public class UserCenterParkingRecordLayout extends UserCenterBaseItemLayout{
    public UserCenterParkingRecordLayout(Context context) {
        super(context);
    }

    public UserCenterParkingRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterParkingRecordLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        mTitleText.setText("停车记录");
        mIconImage.setImageResource(R.drawable.icon_usercenter_parkingrecord);
        // INVISIBLE keeps the value text's space, so this row lines up with rows that do show a
        // value.
        mValueText.setVisibility(View.INVISIBLE);
    }
}

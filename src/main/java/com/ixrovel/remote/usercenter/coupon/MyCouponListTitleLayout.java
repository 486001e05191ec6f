/*
 * A title bar for the coupon list that fills in the BaseTitleLayout title and right-side hooks. It
 * sets the title text, then clears the right text view's text and gives it the question drawable
 * as its background, so the right control shows only that image.
 */
package com.ixrovel.remote.usercenter.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseTitleLayout;

public class MyCouponListTitleLayout extends BaseTitleLayout {

    public MyCouponListTitleLayout(Context context) {
        super(context);
    }

    public MyCouponListTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCouponListTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initTitleText() {
        String title = "我的停车券";
        mTitleText.setText(title);
    }

    @Override
    protected void initRightImage() {
        mRightText.setText("");
        mRightText.setBackgroundResource(R.drawable.coupon_question);
    }
}

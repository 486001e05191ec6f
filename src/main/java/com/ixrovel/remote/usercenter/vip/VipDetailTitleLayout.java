/*
 * Title bar for the card detail screen: it fixes the title text and hides the right-hand text
 * view, and the three constructors only pass their arguments to BaseTitleLayout.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.base.BaseTitleLayout;

public class VipDetailTitleLayout extends BaseTitleLayout {
    public VipDetailTitleLayout(Context context) {
        super(context);
    }

    public VipDetailTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipDetailTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initTitleText() {
        mTitleText.setText("卡券详情");
    }



    @Override
    protected void initRightImage() {
        mRightText.setVisibility(GONE);
    }
}

/*
 * Title bar for the order detail screen, built on SelectOtherLocksTitleLayout: init sets the title
 * text, hides the left text button, shows the left image and labels the right button, and
 * hideRightBtn lets a screen remove that right button.
 */
package com.ixrovel.remote.rent.pay;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.search.monthlylocks.SelectOtherLocksTitleLayout;

public class PaymentDetailTitleLayout extends SelectOtherLocksTitleLayout {

    public PaymentDetailTitleLayout(Context context) { super(context); }

    public PaymentDetailTitleLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public PaymentDetailTitleLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        // The parent's setup runs first, so the settings below override whatever it gave these
        // views.
        super.init();
        setTitle("订单详情");
        mLeftBtn.setVisibility(GONE);
        mLeftImage.setVisibility(VISIBLE);
        mRightBtn.setText("计费规则");
    }

    public void hideRightBtn() {
        mRightBtn.setVisibility(GONE);
    }
}

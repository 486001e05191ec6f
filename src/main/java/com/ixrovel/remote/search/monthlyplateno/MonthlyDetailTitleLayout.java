/*
 * Title bar for the parking-space detail screen: it overrides BaseTitleLayout's init hooks to set
 * a fixed Chinese title, keep the default left image and hide the right-hand text.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovel.remote.base.BaseTitleLayout;

public class MonthlyDetailTitleLayout extends BaseTitleLayout {
    @SuppressWarnings("unused")
    public MonthlyDetailTitleLayout(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public MonthlyDetailTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public MonthlyDetailTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTitleText() {
        mTitleText.setText("车位详情");
    }

    @Override
    protected void initLeftImage() {
        super.initLeftImage();
    }

    /**
     * Hides mRightText instead of calling the base version, so the base right-side setup is
     * skipped.
     */
    @Override
    protected void initRightImage() {
        mRightText.setVisibility(View.GONE);
    }
}

/*
 * Title bar for the fee-rule screen: it sets a fixed Chinese title and keeps BaseTitleLayout's own
 * left and right image setup by calling the super versions.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.base.BaseTitleLayout;

public class MonthlyFeeTitleLayout extends BaseTitleLayout {
    /**
     * The three constructors cover creation from code, from XML and from XML with a style
     * attribute, and each passes straight to the base class.
     */
    @SuppressWarnings("unused")
    public MonthlyFeeTitleLayout(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public MonthlyFeeTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public MonthlyFeeTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initTitleText() {
        mTitleText.setText("计费规则");
    }

    @Override
    protected void initLeftImage() {
        super.initLeftImage();
    }
    @Override
    protected void initRightImage() {
        super.initRightImage();
    }
}

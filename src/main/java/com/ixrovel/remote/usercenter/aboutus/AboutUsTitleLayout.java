/*
 * Title bar for the about screen. It keeps the three constructors of BaseTitleLayout and overrides
 * two of its hooks to set a fixed title and to remove mRightText.
 */
package com.ixrovel.remote.usercenter.aboutus;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.base.BaseTitleLayout;

public class AboutUsTitleLayout extends BaseTitleLayout {

    public AboutUsTitleLayout(Context context) {
        super(context);
    }

    public AboutUsTitleLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public AboutUsTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initTitleText() {
        mTitleText.setText("关于示例");
    }

    @Override
    protected void initRightImage() {
        // GONE also removes the view from layout, unlike INVISIBLE.
        mRightText.setVisibility(GONE);
    }

}

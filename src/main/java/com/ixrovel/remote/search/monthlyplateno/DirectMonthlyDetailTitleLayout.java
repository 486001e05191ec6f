/*
 * Title bar for the direct monthly detail page. It overrides the BaseTitleLayout setup hooks to
 * set a fixed title, hide the left image and put a map label in the right text.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.base.BaseTitleLayout;

public class DirectMonthlyDetailTitleLayout extends BaseTitleLayout {

    public DirectMonthlyDetailTitleLayout(Context context) {
        super(context);
    }

    public DirectMonthlyDetailTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectMonthlyDetailTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initTitleText(){
        mTitleText.setText("车位详情");
    }

    @Override
    protected void initLeftImage(){
        // INVISIBLE hides the image but keeps its space in the layout, unlike GONE.
        mLeftImage.setVisibility(INVISIBLE);
    }

    @Override
    protected void initRightImage() {
        mRightText.setText("小区地图");
    }
}

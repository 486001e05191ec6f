/*
 * Title bar for the area-map screen: it overrides two hooks of BaseTitleLayout to set the title
 * from a string resource and hide the right-hand text. The three constructors pass straight to the
 * base class so that it can be built from code or inflated from XML.
 */
package com.ixrovel.remote.search.locks;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseTitleLayout;

public class AreaMapsTitleLayout extends BaseTitleLayout {
    public AreaMapsTitleLayout(Context context) {
        super(context);
    }

    public AreaMapsTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaMapsTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Title text comes from a string resource so that it follows the device locale.
     */
    @Override
    protected void initTitleText(){
        String title = getContext().getString(R.string.text_title_area_maps);
        mTitleText.setText(title);
    }

    /**
     * Hides mRightText with GONE, so it also takes up no layout space.
     */
    @Override
    protected void initRightImage(){
        mRightText.setVisibility(GONE);
    }
}

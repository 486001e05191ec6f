/*
 * A title bar that keeps everything of SelectOtherLocksTitleLayout and adds one method to swap the
 * left controls.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.content.Context;
import android.util.AttributeSet;

public class MonthlyLocksTitleLayout extends SelectOtherLocksTitleLayout {

    public MonthlyLocksTitleLayout(Context context) {
        super(context);
    }

    public MonthlyLocksTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthlyLocksTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides mLeftBtn completely (GONE takes no space) and shows mLeftImage in its place.
     */
    public void showLeftBackBtn() {
        mLeftBtn.setVisibility(GONE);
        mLeftImage.setVisibility(VISIBLE);
    }

}

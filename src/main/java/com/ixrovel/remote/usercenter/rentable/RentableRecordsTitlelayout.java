/*
 * A title bar used by both rentable-records screens. It overrides two BaseTitleLayout hooks to put
 * a fixed title string into mTitleText and to hide mRightText. It keeps the three standard view
 * constructors so it can be inflated from layout XML.
 */
package com.ixrovel.remote.usercenter.rentable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovel.remote.base.BaseTitleLayout;

public class RentableRecordsTitlelayout extends BaseTitleLayout {
    public RentableRecordsTitlelayout(Context context) {
        super(context);
    }

    public RentableRecordsTitlelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RentableRecordsTitlelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTitleText() {
        mTitleText.setText("车位分享记录");
    }

    @Override
    protected void initRightImage() {
        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
        mRightText.setVisibility(View.INVISIBLE);
    }

}

/*
 * Title bar for the user-center page. It overrides three hooks of BaseTitleLayout to show a title
 * from a string resource and to hide both the right text and the left image.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseTitleLayout;

/**
 *  我的 页面PageTitle
 *
 */

public class UserCenterTitleLayout extends BaseTitleLayout {

    public UserCenterTitleLayout(Context context) {
        super(context);
    }

    public UserCenterTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void initTitleText() {
        // Unlike the item rows' literal titles, this one comes from a string resource, so it
        // follows the device's locale resources.
        String title = getResources().getString(R.string.text_title_usercenter);
        mTitleText.setText(title);
    }

    @Override
    protected void initRightImage() {

        // GONE rather than INVISIBLE, so the hidden side views keep no space in the bar.
        mRightText.setVisibility(GONE);
    }

    @Override
    protected void initLeftImage() {
        mLeftImage.setVisibility(GONE);
    }

}

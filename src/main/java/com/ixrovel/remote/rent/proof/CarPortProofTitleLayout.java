/*
 * Title bar for the proof screen that overrides BaseTitleLayout's init hooks: default title from
 * text_carport_complete_title, left image hidden, right control styled with the close selector.
 * setTitle lets the fragment replace the title afterwards.
 */
package com.ixrovel.remote.rent.proof;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseTitleLayout;

public class CarPortProofTitleLayout extends BaseTitleLayout {

    public CarPortProofTitleLayout(Context context) {
        super(context);
    }

    public CarPortProofTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarPortProofTitleLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initTitleText() {
        String title = this.getContext().getString(
                R.string.text_carport_complete_title);
        mTitleText.setText(title);
    }

    @Override
    protected void initLeftImage() {
        mLeftImage.setVisibility(View.GONE);
    }

    @Override
    protected void initRightImage() {
        // The fragment handles the right-side click as close, which matches this styling.
        mRightText.setBackgroundResource(R.drawable.button_close_selector);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }
}

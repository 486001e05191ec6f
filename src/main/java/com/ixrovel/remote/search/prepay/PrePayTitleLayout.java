/*
 * Adapts the shared title bar to the prepayment screen by overriding the BaseTitleLayout hooks.
 * The title text comes from a string resource, the right text is styled as a white button with the
 * pay selector background, and the left image is hidden. PrePayFragment treats a right click as
 * cancelling the rental.
 */
package com.ixrovel.remote.search.prepay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseTitleLayout;

/**
 * 预付款界面-title-layout.
 * 
 */
public class PrePayTitleLayout extends BaseTitleLayout {

	public PrePayTitleLayout(Context context) {
		super(context);
	}

	public PrePayTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrePayTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initTitleText() {
		final String title = this.getContext().getString(R.string.text_pay_advance);
		mTitleText.setText(title);
	}

	@Override
	protected void initRightImage() {
		mRightText.setTextColor(this.getContext().getResources().getColor(R.color.color_white));
		mRightText.setBackgroundResource(R.drawable.button_pay_selector);
	}

	@Override
	protected void initLeftImage() {
		// INVISIBLE keeps the image's space in the layout, unlike GONE, so the other title
		// elements keep their positions.
		mLeftImage.setVisibility(View.INVISIBLE);
	}
}

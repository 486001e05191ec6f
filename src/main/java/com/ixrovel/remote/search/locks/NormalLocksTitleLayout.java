/*
 * Title bar for the parking-spot list: it sets the title to "parking space list", keeps the base
 * left image, and puts the text "estate map" in the right slot in place of an image.
 */
package com.ixrovel.remote.search.locks;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.base.BaseTitleLayout;

public class NormalLocksTitleLayout extends BaseTitleLayout {

	public NormalLocksTitleLayout(Context context) {
		super(context);
	}
	
	public NormalLocksTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NormalLocksTitleLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initTitleText() {
		mTitleText.setText("停车位列表");
	}

	@Override
	protected void initLeftImage() {
		super.initLeftImage();
	}

	@Override
	protected void initRightImage() {
		// The activity's onRightClick handler opens the area maps when this text is tapped.
		mRightText.setText("小区地图");
	}

}

/*
 * A user-center menu row that reuses the base item's inflated layout and, through the initViews
 * hook called during construction, sets the about title, its icon and the background drawable for
 * a first item.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;

public class UserCenterAboutUsLayout extends UserCenterBaseItemLayout {

	public UserCenterAboutUsLayout(Context context) {
		super(context);
	}

	public UserCenterAboutUsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserCenterAboutUsLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void initViews()
	{
		mTitleText.setText("关于泊泊");
		mIconImage.setImageResource(R.drawable.icon_usercenter_aboutus);
		mLayout.setBackgroundResource(R.drawable.bg_usercenter_first_item_selector);
	}

}

/*
 * A compound view that inflates the account layout into itself and shows a phone number. Every
 * constructor calls init, so the icon and text fields are found before initValues can be called.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class UserCenterAccountLayout extends LinearLayout {
	
	ImageView mIconImage;
	TextView  mPhoneNumText;

	public UserCenterAccountLayout(Context context) {
		super(context);
		init();
	}

	public UserCenterAccountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserCenterAccountLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		LayoutInflater mInflater = LayoutInflater.from(getContext());    
		// Attaching the inflated views to this layout makes them its children, which lets
		// findViewById below find them.
		mInflater.inflate(R.layout.layout_usercenter_account, this, true);
		
		mIconImage = (ImageView)findViewById(R.id.image_icon);
		mPhoneNumText = (TextView)findViewById(R.id.textview_phonenum);
	}
	
	public void initValues(String phoneNum)
	{
		mPhoneNumText.setText(phoneNum); //手机号
	}

}

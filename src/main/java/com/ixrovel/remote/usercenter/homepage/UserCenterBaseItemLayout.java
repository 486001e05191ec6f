/*
 * Base row for user-center menu entries. Each constructor inflates a shared item layout, looks up
 * its icon, title, value, indicator and container views, and then calls initViews so subclasses
 * can fill in fixed content.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class UserCenterBaseItemLayout extends LinearLayout {
	
	protected ImageView mIconImage;
	protected TextView   mTitleText;
	protected TextView   mValueText;
	protected ImageView  mIndicatorImage;	
	protected LinearLayout mLayout;
	
	public UserCenterBaseItemLayout(Context context)
	{
		super(context);
		init();
	}
	
	public UserCenterBaseItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserCenterBaseItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		LayoutInflater mInflater = LayoutInflater.from(getContext());    
		mInflater.inflate(R.layout.layout_usercenter_item, this, true);
		
		mIconImage = (ImageView)findViewById(R.id.image_icon);
		mTitleText = (TextView)findViewById(R.id.text_title);
		mValueText = (TextView)findViewById(R.id.text_value);
		mIndicatorImage = (ImageView)findViewById(R.id.image_indicator);
		mLayout = (LinearLayout)findViewById(R.id.layout_container);
		
		// This runs from the superclass constructor after the lookups, so an override can use
		// these views but sees its own subclass fields still uninitialized.
		initViews();
	}
	
	protected void initViews()
	{}
	
	/**
	 * Sets only the value text; the title and icon are left to initViews.
	 */
	public void initValue(String v)
	{
		mValueText.setText(v);
	}
	
	

}

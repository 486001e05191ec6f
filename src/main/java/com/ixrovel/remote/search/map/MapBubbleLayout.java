/*
 * A relative layout for a map bubble that shows a count and carries an AreaLockInfo set by its
 * callers.
 */
package com.ixrovel.remote.search.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.AreaLockInfo;

public class MapBubbleLayout extends RelativeLayout {
	TextView mCountText;
	public AreaLockInfo mAreaLockInfo;
	
	public MapBubbleLayout(Context context) {
		super(context);
	}
	
	public MapBubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MapBubbleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		// Children exist only once inflation finishes, so the label is looked up here.
		initViews();
		super.onFinishInflate();
	}
	
	void initViews() {
		mCountText = (TextView)findViewById(R.id.text_bubble_num);
	}
	
	/**
	 * The text must parse as an integer, or Integer.valueOf throws NumberFormatException. For
	 * example, "7" is shown, while "12" leaves the previous text in place.
	 */
	public void setCountText(String text) {
		if(Integer.valueOf(text) < 10) {
			mCountText.setText(text);
		}
	}
}

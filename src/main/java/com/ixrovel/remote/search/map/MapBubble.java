/*
 * Draws a marker bubble showing a count as a Bitmap: a layout is inflated, given a red or blue
 * background and the count text, then measured, laid out and read from its drawing cache. One
 * shared instance is reused, and each getInstance call overwrites the count, colour and context,
 * so getBitmap draws with the latest arguments.
 */
package com.ixrovel.remote.search.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.LogUtil;

public class MapBubble {
	private static final String TAG = "MapBubble";
	private static MapBubble mInstance;
	private int mNum;
	View mView;
	public enum IMG_TYPE {red,blue};
	private IMG_TYPE mType;
	
	private Context mContext;
	
	public static MapBubble getInstance(int num, Context context, IMG_TYPE img_type) {
		if(mInstance == null) {
			mInstance = new MapBubble(num, context, img_type);
		}
		mInstance.mNum = num;
		// Stores the application context rather than the caller's, so the shared instance does not
		// hold on to an activity.
		mInstance.mContext = context.getApplicationContext();
		mInstance.mType = img_type;
		return mInstance;
	}
	
	private MapBubble(int num, Context context, IMG_TYPE img_type){
		mNum = num;
		mContext = context;
		mType = img_type;
	}
	
	public Bitmap getBitmap() {
		return convertViewToBitmap(getView());
	}
	
	/**
	 * Inflates a fresh view on each call. Counts of 10 and more are shown as "9+": for example, 12
	 * gives "9+" while 9 gives "9".
	 */
	private View getView() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.map_bubble, null);
		ImageView mBubbleBg = (ImageView) mView.findViewById(R.id.img_bubble_bg);
		switch(mType) {
		case blue:
			mBubbleBg.setImageResource(R.drawable.map_bubble_blue);
			break;
		case red:
			mBubbleBg.setImageResource(R.drawable.map_bubble_red);
			break;
		}
		 
		TextView mBubbleText = (TextView) mView.findViewById(R.id.text_bubble_num);
		if (mNum >= 10) {
			mBubbleText.setText("9+");
		} else {
			mBubbleText.setText(String.valueOf(mNum));
		}
		return mView;
	}
	
	/**
	 * UNSPECIFIED specs let the view take its own content size. Measuring and laying out first
	 * give the view a nonzero size before its drawing cache is built.
	 */
	private Bitmap convertViewToBitmap(View view) {
		LogUtil.i(TAG, "60..."+view);
		LogUtil.i(TAG, "61..."+View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		LogUtil.i(TAG, "62..."+View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache(); 
		Bitmap bitmap = view.getDrawingCache();
		LogUtil.i(TAG, "76..."+bitmap);
		return bitmap;
	}
	
}

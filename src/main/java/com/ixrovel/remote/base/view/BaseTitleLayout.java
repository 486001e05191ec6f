/*
 * A RelativeLayout title bar that inflates layout_title_left_right into itself, keeps the title
 * text, left image and right button found there, and forwards clicks on the image and button to a
 * BaseTitleListener.
 */
package com.ixrovel.remote.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class BaseTitleLayout extends RelativeLayout {

	protected TextView mTitleText;
	protected ImageView mLeftImage;
	protected Button mRightBtn;

	public BaseTitleListener mListener;

	public BaseTitleLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Each constructor calls this, so a subclass override runs before the subclass's own field
	 * initializers. The lookups must precede initListeners, which dereferences the image and
	 * button.
	 */
	protected void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_title_left_right, this, true);
		mTitleText = (TextView) findViewById(R.id.textview_title);
		mLeftImage = (ImageView) findViewById(R.id.imageview_left);
		mRightBtn = (Button) findViewById(R.id.button_right);
		initListeners();
	}

	protected void initListeners() {
		mLeftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it may be set or replaced after
				// construction; while it is null, clicks do nothing.
				if (mListener != null)
					mListener.onLeftClick();
			}
		});
		mRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onRightClick();
			}
		});
	}

	public interface BaseTitleListener {
		public void onLeftClick();

		public void onRightClick();
	}
}

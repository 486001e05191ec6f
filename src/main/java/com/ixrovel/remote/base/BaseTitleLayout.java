/*
 * Title bar view that inflates a three-part layout (title text, back image, right text) into
 * itself. It forwards clicks on the two side views to one listener. Each constructor runs the same
 * init, and init calls three protected hooks that subclasses override to fill in the title and
 * side items.
 */
package com.ixrovel.remote.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class BaseTitleLayout extends RelativeLayout {

	/**显示文字*/
	protected TextView mTitleText;
	/**返回按钮*/
	protected ImageView mLeftImage;
	/**扩展按钮*/
	protected TextView mRightText;
	/**
	 * Read when a click happens, so it can be set or replaced after construction; a null listener
	 * makes both clicks do nothing.
	 */
	TitleLayoutListener mListener;
	
	public BaseTitleLayout(Context context) {
		super(context);
		init();
	}

	public BaseTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BaseTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	protected void initTitleText() {
		// The base shows the placeholder text "title"; subclasses override this to supply the real
		// one.
		String title = "title";
		if (mTitleText != null) {
			mTitleText.setText(title);
		}
	}
	protected void initLeftImage() {
	}
	protected void initRightImage() {
	}
	protected void init() {
		// Attaches the layout directly to this view, so the lookups below must run after
		// inflation. A missing id would leave a view null and the listener setup below would
		// throw.
		LayoutInflater.from(getContext()).inflate(R.layout.view_title_three_part, this, true);
		mTitleText = (TextView) this.findViewById(R.id.titlebar_text_title);
		mLeftImage = (ImageView)this.findViewById(R.id.titlbar_img_back);
		mRightText = (TextView)this.findViewById(R.id.title_bar_right);
		mLeftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onLeftClick();
				}
			}
		});
		mRightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onRightClick();
				}
			}
		});
		// The hooks run last, after all three views are found and wired.
		initTitleText();
		initLeftImage();
		initRightImage();
	}
	
	public TitleLayoutListener getListener() {
		return mListener;
	}
	public void setListener(TitleLayoutListener listener) {
		mListener = listener;
	}
	public interface TitleLayoutListener {
		void onLeftClick();
		void onRightClick();
	}
}

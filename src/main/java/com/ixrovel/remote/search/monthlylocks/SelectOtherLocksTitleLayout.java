/*
 * Custom title bar that inflates a three-text layout into itself, binds its views and forwards
 * clicks to a single TitleLayoutListener. The left button and the left image both fire onLeftClick
 * and the right button fires onRightClick. All three constructors call init, which also sets the
 * fixed title, left and right texts.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class SelectOtherLocksTitleLayout extends RelativeLayout {
    @Bind(R.id.button_left)
    protected Button mLeftBtn;
    @Bind(R.id.textview_title)
    protected TextView mTitleText;
    @Bind(R.id.button_right)
    protected Button mRightBtn;
    @Bind(R.id.image_left)
    protected ImageView mLeftImage;

    /**
     * Null until setListener is called; clicks before then are ignored.
     */
    TitleLayoutListener mListener;

    public SelectOtherLocksTitleLayout(Context context) {
        super(context);

        init();
    }

    public SelectOtherLocksTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SelectOtherLocksTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Inflating with attachToRoot true makes the inflated views children of this layout; binding
     * must come before the click setup, which dereferences the bound fields.
     */
    protected void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_title_three_text, this, true);
        ButterKnife.bind(this, view);

        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onLeftClick();
            }
        });

        // The image shares the left action, so tapping either the button or the image on the left
        // does the same thing.
        mLeftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // These texts replace whatever the inflated layout defines, for every constructor.
        setTitle("停车位列表");
        setLeft("其他小区");
        mRightBtn.setText("小区地图");
    }

    protected void setTitle(String title) {
        mTitleText.setText(title);
    }

    protected void setLeft(String left) {
        mLeftBtn.setText(left);
    }

    public interface TitleLayoutListener {
        public void onLeftClick();
        public void onRightClick();
    }

    public TitleLayoutListener getListener() {
        return mListener;
    }

    public void setListener(TitleLayoutListener listener) {
        mListener = listener;
    }
}

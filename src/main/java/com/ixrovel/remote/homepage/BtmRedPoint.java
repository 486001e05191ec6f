/*
 * Transparent overlay laid across the bottom navigation bar, split into equal cells so a badge
 * lines up with one tab. Only the third cell holds a view, a small round marker that starts
 * hidden. Callers toggle it through setVisiable.
 */
package com.ixrovel.remote.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixrovel.remote.R;

/**
 * 盖在底部导航栏上的一层，与导航栏同宽，分成四格对应四个标签；
 * 第三格（圈子）右上方有一个红点，圈子有新消息时显示。本层不接收点击。
 */
public class BtmRedPoint extends LinearLayout {

    /** 红点所在的标签：0 停车、1 地锁、2 圈子、3 设置 */
    private static final int INDEX_CIRCLE = 2;
    private static final int TAB_COUNT = 4;

    private View mRedPoint;

    public BtmRedPoint(Context context) {
        super(context);
        init();
    }

    public BtmRedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setClickable(false);
        // Converts 8dp to pixels. At density 2.0 this gives size 16, so the dot is 16x16 px, sits
        // 8 px below the top and is pushed 32 px right of centre.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TAB_COUNT; i++) {
            FrameLayout cell = new FrameLayout(getContext());
            // A zero width with weight 1 gives each of the four cells an equal quarter of the
            // overlay's width, matching four equally weighted tabs underneath.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            if (i == INDEX_CIRCLE) {
                mRedPoint = new View(getContext());
                mRedPoint.setBackgroundResource(R.drawable.homepage_red_point);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                lp.topMargin = size / 2;
                lp.leftMargin = size * 2;
                cell.addView(mRedPoint, lp);
                // The dot starts hidden, and only setVisiable makes it appear.
                mRedPoint.setVisibility(GONE);
            }
        }
    }

    /** visibility 取 View.VISIBLE / View.GONE，控制红点 */
    public void setVisiable(int visibility) {
        // mRedPoint is always set by init, because INDEX_CIRCLE (2) is below TAB_COUNT (4), so
        // this never sees null.
        mRedPoint.setVisibility(visibility);
    }
}

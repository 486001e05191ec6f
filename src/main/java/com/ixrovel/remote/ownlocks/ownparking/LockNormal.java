/*
 * Vertical LinearLayout that fills itself with layout_lock_normal. Each constructor calls the
 * shared init, so it behaves the same whether created in code or inflated from XML with any style
 * arguments. It has no logic or state beyond the inflated views.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixrovel.remote.R;

/**
 * 平面车位锁未出租时的状态面板（与 LockRent 同位置，OperFragmentH 只切换其显示）。
 */
public class LockNormal extends LinearLayout {

    public LockNormal(Context context) {
        super(context);
        init(context);
    }

    public LockNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this constructor must
     * not be used on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockNormal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's views become children of this view directly.
        // Orientation is set first so that they stack vertically.
        LayoutInflater.from(context).inflate(R.layout.layout_lock_normal, this, true);
    }
}

/*
 * Draws a custom switch: a rounded track colored by the checked state and a white round thumb at
 * the left or right end. Toggling comes from CompoundButton's click handling, and onDraw reads
 * isChecked on every redraw.
 */
package com.ixrovel.remote.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态（CompoundButton 的 toggle），选中时轨道为蓝色、滑块在右，
 * 未选中时轨道为灰色、滑块在左。
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#1E88E5");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        // Removing the button drawable and the background leaves onDraw, which does not call
        // super, as the only painting.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50 x 30 dp; resolveSize keeps it unless the parent gives an exact
        // size or a smaller limit.
        int width = resolveSize((int) (50 * mDensity), widthMeasureSpec);
        int height = resolveSize((int) (30 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;

        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = 2 * mDensity;
        float thumbRadius = radius - inset;
        // The thumb centre sits one track radius from an end. At density 2 and 100 x 60 px: radius
        // 30, thumb radius 26, centre x 30 when off and 70 when on.
        float cx = isChecked() ? w - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, mPaint);
    }
}

/*
 * Converts dp to pixels from the screen metrics and encodes a Bitmap as PNG bytes.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;

/**
 * dp 与像素换算，以及位图转字节（微信分享缩略图用）。
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dpVal) {
        // The cast truncates, e.g. 10.5 dp at density 1.5 is 15.75 px and returns 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    /**
     * PNG 无损压缩后的字节；needRecycle 为 true 时压缩后回收 bmp。
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

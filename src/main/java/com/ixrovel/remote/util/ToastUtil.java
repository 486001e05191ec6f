/*
 * Shows short messages as toasts. Three wrappers call Toast.makeText with either text or a string
 * resource id, at short or long duration. A custom variant inflates toast_custom, fills its icon
 * and text, and places it above the bottom of the screen.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovel.remote.R;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * This int overload reads textID as a string resource id, not as text to display.
     */
    public static void showToast(Context context, int textID) {
        Toast.makeText(context, textID, Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示自定义的Toast
     * @param flag true显示正确标示，false显示错误标示
     */
    public static void showCustomToast(Context context, String text, boolean flag) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the Toast, not a view hierarchy, hosts the view.
        View view = inflater.inflate(R.layout.toast_custom, null);// 获得toast布局
        // The alpha is on a 0–255 scale, so 100 makes the background about 39% opaque.
        view.getBackground().setAlpha(100);// 设置背景透明度

        ImageView mImgFlag = (ImageView) view.findViewById(R.id.image_flag);
        TextView mTextCustom = (TextView) view.findViewById(R.id.text_custom);

        mTextCustom.setText(text);

        if (flag) {
            mImgFlag.setImageResource(R.drawable.ok);
        } else {
            mImgFlag.setImageResource(R.drawable.err);
        }

        Toast toast = new Toast(context);

        // The y offset is measured up from the bottom edge: on a 1920-pixel-high screen, 0.2 puts
        // the toast 384 pixels up. The cast truncates any fraction.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (ScreenUtils.getScreenHeight(context)*0.2));
        toast.setDuration(Toast.LENGTH_SHORT);// 设置自定义toast的显示时间，Toast.LENGTH_SHORT，Toast.LENGTH_LONG
        toast.setView(view);
        toast.show();
    }
}

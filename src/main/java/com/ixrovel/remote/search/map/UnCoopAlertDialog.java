/*
 * Shows a centered, untitled, cancelable dialog with a cancel button and a confirm button, sized
 * to 80% of the screen width on a transparent window background. onCreate sets up the window and
 * content in initViews, then wires the buttons in initListeners, which relies on the button fields
 * that initViews fills. Either button dismisses the dialog and then reports the choice to the
 * optional UnCoopAlertInterface listener set through setListener.
 */
package com.ixrovel.remote.search.map;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixrovel.remote.R;

public class UnCoopAlertDialog extends Dialog
{
    Button mCancelBtn;            /** 取消按钮. */
    Button mConfirmBtn;           /** 确认按钮. */

    /** 事件监听器. */
    UnCoopAlertInterface mListener;

    public UnCoopAlertInterface getListener()
    {
        return mListener;
    }

    /**
     * The listener is read only when a button is clicked, so it can be set before or after the
     * dialog is shown.
     */
    public void setListener(UnCoopAlertInterface listener)
    {
        this.mListener = listener;
    }

    public UnCoopAlertDialog(Context context)
    {
        super(context);
    }

    public UnCoopAlertDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public UnCoopAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before initViews calls setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        initViews();
        initListeners();
    }

    /**
     * 初始化View.
     */
    void initViews()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_uncoop_alert, null);
        setContentView(view);

        mCancelBtn = (Button) view.findViewById(R.id.button_cancel);
        mConfirmBtn = (Button) view.findViewById(R.id.button_confirm);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // The width is 80% of the display width; for example, a 1080 px wide display gives 864 px.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // 真正实现背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 初始化事件监听器.
     */
    void initListeners()
    {
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before the callback runs. With no listener set, a click
                // is just a plain dismiss.
                dismiss();
                if (mListener != null) {
                    mListener.cancelRentUnCoop();
                }
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Like cancel, this dismisses first and then notifies the listener only if one is
                // set.
                dismiss();
                if (mListener != null) {
                    mListener.confirmRentUnCoop();
                }
            }
        });
    }

    /**
     * 对话框监听器.
     */
    public interface UnCoopAlertInterface
    {
        void cancelRentUnCoop();

        void confirmRentUnCoop();
    }
}

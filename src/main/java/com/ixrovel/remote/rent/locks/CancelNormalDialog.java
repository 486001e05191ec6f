/*
 * A dialog the user cannot cancel, which creates its content and click handlers in the
 * constructor, so the buttons exist as soon as the object is made. Taps on confirm and cancel go
 * only to an optional CancelNormalDialogListener. The dialog does not dismiss itself.
 */
package com.ixrovel.remote.rent.locks;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixrovel.remote.R;

public class CancelNormalDialog extends Dialog {

    Button mBtnConfirm;
    Button mBtnCancel;

    CancelNormalDialogListener mListener;

    public CancelNormalDialogListener getListener() {
        return mListener;
    }

    public void setListener(CancelNormalDialogListener mListener) {
        this.mListener = mListener;
    }

    /**
     * requestWindowFeature runs before initViews because it must come before setContentView.
     * initListeners needs the buttons that initViews looks up, so the order of the two calls
     * matters.
     */
    public CancelNormalDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);

        initViews();
        initListeners();
    }

    void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancel_normal, null);
        setContentView(view);

        mBtnConfirm = (Button) view.findViewById(R.id.button_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.button_cancel);

        // The window is sized after setContentView to 90% of the display width, truncated, so 720
        // px gives 648 px. It is centred, and its transparent background hides the default dialog
        // frame.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕尺寸
        DisplayMetrics d = this.getContext().getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置透明背景
    }

    void initListeners() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(v);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(v);
            }
        });
    }

    /**
     * A null listener makes the tap do nothing. The listener is read at click time, so it may be
     * set before or after the dialog is shown.
     */
    public void confirm(View view) {
        if (mListener != null) {
            mListener.confirm();
        }
    }

    public void cancel(View view) {
        if (mListener != null) {
            mListener.cancel();
        }
    }

    public static interface CancelNormalDialogListener {
        public void confirm();

        public void cancel();
    }

}

/*
 * Modal, title-less dialog with a single confirm button that closes it and then calls the optional
 * UnBillAlertInterface.gotoBill. The view is built in onCreate, so the button and its listener are
 * set up only once the dialog is first shown.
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

public class UnBillAlertDialog extends Dialog {

    Button mConfirmBtn;

    UnBillAlertInterface mListener;

    public UnBillAlertInterface getListener() {
        return mListener;
    }

    public void setListener(UnBillAlertInterface listener) {
        this.mListener = listener;
    }

    public UnBillAlertDialog(Context context) {
        super(context);
    }

    public UnBillAlertDialog(Context context, int theme) {
        super(context, theme);

    }

    public UnBillAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature is requested before initViews calls setContentView, as Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside touches do not close it; among its own controls only the
        // confirm button does.
        this.setCancelable(false);

        initViews();

        initListeners();

    }

    void initViews() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_unbill_alert, null);
        setContentView(view);
        this.mConfirmBtn = (Button) view.findViewById(R.id.button_confirm);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = this.getContext().getResources().getDisplayMetrics();
        // The width is 80% of the screen width, truncated: a 1080-pixel-wide screen gives 864
        // pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the layout's own background show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface UnBillAlertInterface {
        void gotoBill();
    }

    void initListeners() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; without a listener the button
                // just closes it.
                dismiss();
                if (mListener != null) {
                    mListener.gotoBill();
                }
            }
        });
    }

}

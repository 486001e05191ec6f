/*
 * A dialog the user cannot cancel, which builds its content in onCreate, sizes its window to 90%
 * of the screen width and passes confirm and cancel taps to an optional
 * CancelDropedDialogListener. The instruction text comes from an HTML string so that one word is
 * coloured. Because the views are created in onCreate, the view fields stay null until the dialog
 * is first shown. The listener can be set before or after that, since each tap checks it at click
 * time.
 */
package com.ixrovel.remote.rent.locks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class CancelDropedDialog extends Dialog {

    TextView mTextCallNumber;
    TextView mTextCancelInstruction;
    Button mBtnConfirm;
    Button mBtnCancel;

    CancelDropedDialogListener mListener;

    public CancelDropedDialogListener getListener() {
        return mListener;
    }

    public void setListener(CancelDropedDialogListener mListener) {
        this.mListener = mListener;
    }

    public CancelDropedDialog(Context context) {
        super(context);

    }

    public CancelDropedDialog(Context context, int theme) {
        super(context, theme);
    }

    public CancelDropedDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * requestWindowFeature must come before setContentView, which runs inside initViews.
     * initListeners must follow initViews because it uses the button fields that initViews
     * assigns. setCancelable(false) stops the back key and outside touches from dismissing the
     * dialog, and neither button dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);

        initViews();
        initListeners();
    }

    void initListeners(){
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(v);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel( v);
            }
        });
        mTextCallNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The width is 90% of the display width in pixels, truncated, so a 1080 px screen gives 972
     * px. The transparent window background removes the default dialog frame behind the inflated
     * content.
     */
    public void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancel_dropped, null);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕尺寸
        DisplayMetrics d = this.getContext().getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置透明背景

        mTextCancelInstruction = (TextView) view.findViewById(R.id.text_cancel_instruction);
        mTextCancelInstruction.setText(Html.fromHtml("如果您结账时遇到地锁无法升起的情况，请联系客服后，点击<font " +
                "color = #5CAADB>确定</font>进入结账页面。"));
        mBtnConfirm = (Button) view.findViewById(R.id.button_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.button_cancel);
        mTextCallNumber = (TextView) view.findViewById(R.id.text_call_number);
    }

    /**
     * The confirm button calls this. It does nothing without a listener and never dismisses the
     * dialog itself.
     */
    public void confirm(View view){
        if( mListener!=null ){
            mListener.confirm();
        }
    }

    public void cancel( View view){
        if( mListener!=null ){
            mListener.cancel();
        }
    }

    public void callNumber(View view ){
        if( mListener!=null ){
            mListener.callNumber();
        }
    }

    /**
     * These are the host's callbacks; the two buttons reach confirm and cancel.
     */
    public static interface CancelDropedDialogListener{
        public void confirm();
        public void cancel();
        public void callNumber();
    }

}

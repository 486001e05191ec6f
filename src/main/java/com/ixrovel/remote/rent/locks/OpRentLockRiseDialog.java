/*
 * Confirmation dialog shown before checkout that asks the user to raise the parking lock. The
 * customer-service number given at construction is shown as text and opens the dialer when tapped.
 * The confirm button closes the dialog and then calls lockRise. The help link calls
 * showRiseHelpDialog and leaves the dialog open. Cancel only closes it. The listener is optional
 * and read at click time, so it can be set before or after show. The window is sized to 90% of the
 * screen width on a transparent background.
 */
package com.ixrovel.remote.rent.locks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovel.remote.R;

/**
 * 结账前升起车位锁的确认框：升起车位锁（lockRise）、取消、升锁帮助（showRiseHelpDialog），
 * 点击客服电话打开拨号。由调用方 show。
 */
public class OpRentLockRiseDialog extends Dialog {

    private String mPhoneNum;
    private OpLockRiseListener mListener;

    /**
     * phoneNum is used both for the label and for the tel: URI. A null value would show as "null".
     */
    public OpRentLockRiseDialog(Context context, String phoneNum) {
        super(context);
        mPhoneNum = phoneNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView in initView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so only the confirm and cancel
        // buttons dismiss it.
        setCancelable(false);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_op_rent_lock_rise, null);
        setContentView(view);

        TextView callNumber = (TextView) view.findViewById(R.id.text_call_number);
        callNumber.setText("客服电话：" + mPhoneNum);
        callNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
                getContext().startActivity(intent);
            }
        });

        view.findViewById(R.id.text_rise_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help action leaves this dialog showing, so the help dialog appears on top of
                // it.
                if (mListener != null) {
                    mListener.showRiseHelpDialog();
                }
            }
        });

        Button confirm = (Button) view.findViewById(R.id.button_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is gone before lockRise starts whatever
                // comes next.
                dismiss();
                if (mListener != null) {
                    mListener.lockRise();
                }
            }
        });
        Button cancel = (Button) view.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // The width is 90% of the screen, for example 972 px on a 1080 px wide display. The height
        // stays as the window's default.
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the layout's own background and corners show
        // without the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Replaces any earlier listener. A null listener turns the confirm and help actions into
     * no-ops apart from dismissing.
     */
    public void setListener(OpLockRiseListener listener) {
        mListener = listener;
    }

    public interface OpLockRiseListener {
        void lockRise();

        void showRiseHelpDialog();
    }
}

/*
 * Centered dialog that tells the user a rent attempt failed, choosing between two messages by
 * isLockOwner; it cannot be cancelled. The constructor stores the flag and calls show(), which
 * runs onCreate and initView, where the message is chosen. The confirm button only calls the
 * listener, which has to dismiss the dialog.
 */
package com.ixrovel.remote.search.plateno;

import android.app.Dialog;
import android.content.Context;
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
 * 租用失败：车位已被租用（416），或您是该车位的业主（417，isLockOwner 为 true）。
 * 构造时即显示，确定后由调用方关闭。
 */
public class LockTakenDialog extends Dialog {

    private Context context;
    private boolean mIsLockOwner;
    private ClickListenerInterface clickListenerInterface;

    public LockTakenDialog(Context context, boolean isLockOwner) {
        super(context);
        if (null != context) {
            this.context = context;
            // Must be set before show(), because initView reads it while the dialog is being
            // shown.
            this.mIsLockOwner = isLockOwner;
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lock_taken, null);
        setContentView(view);

        TextView desText = (TextView) view.findViewById(R.id.text_lock_taken_des);
        // true selects the owner message and false the already-rented message.
        desText.setText(mIsLockOwner ? R.string.ERROR_LOCK_RENTOWNER : R.string.ERROR_ALREADY_RENT);

        Button confirm = (Button) view.findViewById(R.id.button_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the constructor has shown the dialog
                // still works; with none, the button does nothing.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Ninety percent of the screen width, e.g. 972 px on a 1080 px screen.
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }
}

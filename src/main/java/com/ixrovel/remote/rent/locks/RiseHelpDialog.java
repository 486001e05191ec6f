/*
 * Shows a centered help dialog about a lock that will not rise, at 90% of the screen width, and it
 * cannot be cancelled. The constructor calls show() straight away, which runs onCreate and
 * initView. The confirm button only calls the listener, which has to dismiss the dialog.
 */
package com.ixrovel.remote.rent.locks;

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

import com.ixrovel.remote.R;

/**
 * 升锁帮助：地锁无法升起时怎么办。构造时即显示，"知道了"回调 doConfirm。
 */
public class RiseHelpDialog extends Dialog {

    /**
     * Saved before show() because initView inflates the layout with it.
     */
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public RiseHelpDialog(Context context) {
        super(context);
        if (null != context) {
            this.context = context;
            // With a null context the dialog is built but never shown.
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before initView calls setContentView, as window features must be set before
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rise_help, null);
        setContentView(view);

        Button confirm = (Button) view.findViewById(R.id.button_know);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after construction is still used; without
                // one the button does nothing.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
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

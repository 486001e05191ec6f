/*
 * Shows a dialog with a fixed layout as soon as it is built, and forwards its two buttons to a
 * listener the caller sets. The constructor calls show() only for a non-null context, which leads
 * to onCreate. There initView inflates the layout, wires both buttons to one click handler and
 * sizes the window. The listener is read only at click time, so it can be set after construction
 * as long as that happens before any tap.
 */
package com.ixrovel.remote.base;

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
 * A dialog of one layout with a confirm button (button_confirm) and a cancel button
 * (button_cancel), 90% of the screen wide. It shows itself from the constructor, so callers only
 * set the listener, and it cannot be cancelled.
 */
public abstract class TwoButtonDialog extends Dialog {

    private Context context;

    private final int layoutId;

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    protected TwoButtonDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        // A null context skips show(), so onCreate and initView do not run from the constructor.
        if (null != context) {
            this.context = context;
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, which initView calls next;
        // otherwise the feature request is rejected.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);

        Button confirm = (Button) view.findViewById(R.id.button_confirm);
        Button cancel = (Button) view.findViewById(R.id.button_cancel);
        confirm.setOnClickListener(new clickListener());
        cancel.setOnClickListener(new clickListener());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is 90% of the screen, truncated: a 1080 px wide screen gives 972 px. The
        // height keeps the window's own value.
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog background.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Only notifies; closing the dialog is left to the listener, which must be set first.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both buttons share this handler, so the view id picks the callback; any other id
            // does nothing.
            switch (v.getId()) {
                case R.id.button_confirm:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.button_cancel:
                    clickListenerInterface.doCancel();
                    break;
                default:
                    break;
            }
        }
    }
}

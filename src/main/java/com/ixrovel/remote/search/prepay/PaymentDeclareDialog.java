/*
 * Centered dialog at 90% of the screen width that explains prepayment and passes its confirm
 * button to a listener. Unlike the similar dialogs, the constructor does not show it and it stays
 * cancelable. The caller calls show(), and back or outside taps close it. The confirm button does
 * not dismiss it.
 */
package com.ixrovel.remote.search.prepay;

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
 * 预付款说明（"为什么要预付"）。由调用方 show，点击确定回调 doConfirm。
 */
public class PaymentDeclareDialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;

    public PaymentDeclareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before initView sets the content, as window features must come before content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    private void initView() {
        // Uses getContext(), so no context field is needed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_payment_declare, null);
        setContentView(view);

        Button confirm = (Button) view.findViewById(R.id.button_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; with no listener the button does nothing.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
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

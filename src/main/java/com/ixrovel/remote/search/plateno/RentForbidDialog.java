/*
 * Centered dialog for a forbidden rent, with a confirm button and a tappable phone number; it
 * cannot be cancelled. Both views share one click handler that branches on the view id and calls
 * the listener's doConfirm or callNumber. The dialog neither dismisses itself nor dials, leaving
 * both to the listener. The constructor shows the dialog at once, so onCreate and initView run
 * before it returns.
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
 * 禁止使用（470）：提示联系客服。点击电话回调 callNumber，确定回调 doConfirm。构造时即显示。
 */
public class RentForbidDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public RentForbidDialog(Context context) {
        super(context);
        if (null != context) {
            // Stored before show(), because initView inflates the layout with it during show.
            this.context = context;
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rent_forbid, null);
        setContentView(view);

        Button confirm = (Button) view.findViewById(R.id.button_confirm);
        TextView callNumber = (TextView) view.findViewById(R.id.text_call_number);
        // Each view gets its own handler instance, but both run the same id switch.
        confirm.setOnClickListener(new clickListener());
        callNumber.setOnClickListener(new clickListener());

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

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Without a listener both taps are ignored, and the dialog stays open.
            if (clickListenerInterface == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.button_confirm:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.text_call_number:
                    clickListenerInterface.callNumber();
                    break;
                // Only the two views wired in initView use this handler, so no other id reaches
                // it.
                default:
                    break;
            }
        }
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void callNumber();
    }
}

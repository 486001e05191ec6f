/*
 * Shows a centered dialog that cannot be cancelled and tells a renter the overtime parking charge
 * per 15 minutes. The constructor turns the hourly rate into display text and calls show(). That
 * makes the framework run onCreate and then initView, where the text goes into the layout and the
 * window is sized. The confirm button only calls the listener, so the caller decides when to
 * dismiss.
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
import android.widget.TextView;

import com.ixrovel.remote.R;

/**
 * 超时占用说明（租用者）。overTimeRate 为超时每小时的价格，显示为每 15 分钟的价格，
 * 算法与租用页的超时单价相同（除以 4 再加 0.0049，不足一分按一分）。构造时即显示。
 */
public class OverTimeInstructionDialog extends Dialog {

    /**
     * Kept because initView runs later, inside show(), and inflates the layout with this context.
     */
    private Context context;
    private String mOverTimeRate;
    private ClickListenerInterface clickListenerInterface;

    public OverTimeInstructionDialog(Context context, String overTimeRate) {
        super(context);
        if (null != context) {
            this.context = context;
            String rate;
            try {
                // Dividing by 4 gives the quarter-hour price. Adding 0.0049 before two-decimal
                // rounding pushes any remainder up to the next cent: "5.05" gives 1.2625 + 0.0049
                // = 1.2674, shown as 1.27, while "10" gives 2.5049, shown as 2.50.
                rate = String.format("%.2f元/15分钟", Float.valueOf(overTimeRate) / 4.0f + 0.0049);
            } catch (Exception e) {
                // Text that does not parse as a number is shown unchanged as an hourly price.
                rate = overTimeRate + "元/小时";
            }
            mOverTimeRate = rate;
            // Called last, so the rate text and context are ready when onCreate runs during show.
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in initView, because window features cannot be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_overtime_instruction, null);
        setContentView(view);

        TextView overTimeText = (TextView) view.findViewById(R.id.textview_overtime);
        overTimeText.setText(String.format("如果超过租用结束时间仍未结账，将按照超时占用收费标准（%s）支付停车费用。",
                mOverTimeRate));

        Button confirm = (Button) view.findViewById(R.id.button_know);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here, and with no listener the button has no
                // effect. The listener is read at click time, so setting it after the constructor
                // has already shown the dialog still works.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Ninety percent of the screen width, e.g. 972 px on a 1080 px wide screen.
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Transparent, so the layout's own background is what shows.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }
}

/*
 * Shows a non-cancelable dialog whose text states an overtime rate derived from a price string.
 * The constructor computes the rate text and then calls show(), which leads to onCreate and
 * initView, so mOverTimeRate has to be set before show(). With a null context nothing is computed
 * or shown. The single button only forwards to the listener's doConfirm and leaves dismissal to
 * the caller.
 */
package com.ixrovel.remote.ownlocks;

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

public class OverTimeStateDialog extends Dialog{

    private Context context;

    private Button mButtonConfirm;// 确定按钮

    private ClickListenerInterface clickListenerInterface;

    TextView mOverTimeText;
    String mOverTimeRate;

    public OverTimeStateDialog(Context context, String price) {
        super(context);
        if ( null != context) {
            this.context = context;
            // A price that is not a number, or a null price, makes parseFloat throw, so the dialog
            // is never shown.
            float f = Float.parseFloat(price);

            // Price "100" gives 0.25 + 0.0049 = 0.2549, which %.2f prints as 0.25; price "2" gives
            // 0.0099, printed as 0.01.
            double rate = (f /400) + 0.0049;
            mOverTimeRate = String.format("%.2f元/15分钟", rate);
            show();
        }
    }

    public interface ClickListenerInterface {

        public void doConfirm();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_overtime_state, null);
        setContentView(view);

        mButtonConfirm = (Button) view.findViewById(R.id.button_know);
        mOverTimeText = (TextView) view.findViewById(R.id.textview_overtime);

        mButtonConfirm.setOnClickListener(new clickListener());


        String overTimeString = String.format("如果到达您设定的出租结束时间，租用停车位的用户仍未结账，此用户将按照超时占用收费标准（%s）支付停车费用，您可依照服务条款获取超时占用收益。", mOverTimeRate);
        mOverTimeText.setText(overTimeString);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // Clearing the window background leaves only the layout's own drawing visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id) {
                case R.id.button_know:

                    // The listener must be set through setClicklistener before this tap, and the
                    // dialog does not dismiss itself here.
                    clickListenerInterface.doConfirm();
                    break;
                default:
                    break;
            }
        }
    };
}

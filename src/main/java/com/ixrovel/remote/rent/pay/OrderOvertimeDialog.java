/*
 * A non-cancelable dialog with a description text and one confirm button whose click is forwarded
 * to a ClickListenerInterface. The constructor shows the dialog at once when given a context,
 * which runs onCreate and initView and inflates the views. setPayText and setConfirmButtonText
 * touch those views, so they only work after that. setClicklistener should be called before the
 * user can tap, since the click handler calls doConfirm on whatever listener is stored.
 */
package com.ixrovel.remote.rent.pay;

import android.annotation.SuppressLint;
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
 * 订单超时支付dialog
 */

public class OrderOvertimeDialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    private Context context;

    /**
     * 初始化控件
     */
    private Button mButtonConfirm;
    private TextView mTextDes;

    /**
     * 自定义Dialog监听器
     */
    public interface ClickListenerInterface {

        /**
         * 确认
         */
        void doConfirm();
    }

    public OrderOvertimeDialog(Context context) {
        super(context);
        // With a null context the dialog is not shown and onCreate does not run yet.
        if (null != context) {
            this.context = context;
            this.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which initView
        // calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        // Back press and outside taps do not dismiss it; the confirm button is the only way out.
        setCancelable(false);
        initView();
    }

    /**
     * 初始化界面控件的显示数据
     */
    @SuppressLint("InflateParams")
    private void initView() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_overtime, null);
        setContentView(view);

        // 初始化控件
        mTextDes = (TextView) view.findViewById(R.id.text_pay_des);
        mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);

        // 为确认按钮设置监听器
        mButtonConfirm.setOnClickListener(new clickListener());

        // 获取Dialog所在的窗体
        Window dialogWindow = this.getWindow();
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕的尺寸
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 设置窗口宽度为屏幕宽度的0.9
        lp.width = (int) (metrics.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // The default dialog frame is replaced so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 实现类的单击事件
     *
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the confirm button gets this listener, so the default branch is reached only if
            // it is attached elsewhere.
            switch (id) {
                case R.id.button_confirm:
                    clickListenerInterface.doConfirm();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置接口
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * mTextDes is set in initView, so this needs the dialog to have been shown.
     */
    public void setPayText(String des) {
        mTextDes.setText(des);
    }
    public void setPayText(int desID) {
        mTextDes.setText(desID);
    }

    public void setConfirmButtonText(String str) { mButtonConfirm.setText(str); }
    public void setConfirmButtonText(int resID) { mButtonConfirm.setText(resID); }
}

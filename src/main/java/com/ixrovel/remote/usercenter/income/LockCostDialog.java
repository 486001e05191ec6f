/*
 * Centered dialog at 80% of the screen width that explains lock cost recovery; its button
 * dismisses it directly. The constructor only stores the context. The caller calls show(), which
 * runs onCreate and initView, and the dialog stays cancelable by back or outside taps.
 */
package com.ixrovel.remote.usercenter.income;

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
 * 车位锁成本回收说明，点“我知道了”关闭。收入、提现记录里点成本回收行时弹出。
 */
public class LockCostDialog extends Dialog {

    private Context context;

    public LockCostDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before initView sets the content, as window features must come before content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lock_cost, null);
        setContentView(view);

        Button knowBtn = (Button) view.findViewById(R.id.button_know);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Narrower than the similar dialogs: 80% of 1080 px is 864 px.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}

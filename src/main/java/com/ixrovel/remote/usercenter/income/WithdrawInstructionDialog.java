/*
 * Shows an instruction text and a single confirm button in an untitled, non-cancelable dialog,
 * centered and sized to 80% of the screen width. The constructor stores the text and calls show(),
 * which runs onCreate and so builds the view with that text. A listener set afterwards still takes
 * effect, because it is read only when the button is tapped.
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
import android.widget.TextView;

import com.ixrovel.remote.R;

/**
 * 可提现金额不足时的提现说明。构造时即显示，调用方不再调 show()；
 * 确定按钮只通知监听，关闭由 doConfirm 负责。
 */
public class WithdrawInstructionDialog extends Dialog {

    private Context context;

    private String mInstruction;

    private ClickListenerInterface clickListenerInterface;

    public WithdrawInstructionDialog(Context context, String instruction) {
        super(context);
        if (null != context) {
            this.context = context;
            mInstruction = instruction;
            // The text must be stored before show(), since show() is what runs onCreate and
            // initView, which reads it.
            show();
        }
    }

    public interface ClickListenerInterface {

        public void doConfirm();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView in initView; a window feature cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_instruction, null);
        setContentView(view);

        TextView instructionText = (TextView) view.findViewById(R.id.textview_instruction);
        instructionText.setText(mInstruction);

        Button confirmBtn = (Button) view.findViewById(R.id.button_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没设监听时直接关闭，否则交给 doConfirm
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                } else {
                    dismiss();
                }
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Removes the window's default dialog background so only the inflated layout's own drawing
        // shows.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}

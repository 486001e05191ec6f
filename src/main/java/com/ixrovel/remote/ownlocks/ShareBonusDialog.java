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

import com.ixrovel.remote.R;

/**
 * 分享有奖的对话框：“去分享”走 doConfirm，调用方据此打开微信分享；
 * “取消”走 doCancel。
 */
public class ShareBonusDialog extends Dialog {

    private Context context;

    private Button mButtonConfirm;// 去分享

    private Button mButtonCancle;// 取消

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    /**
     * The dialog shows itself from the constructor, so callers only set the listener.
     */
    public ShareBonusDialog(Context context) {
        super(context);
        if (null != context) {
            this.context = context;
            show();
        }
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_bonus, null);
        setContentView(view);

        mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);
        mButtonCancle = (Button) view.findViewById(R.id.button_cancel);
        mButtonConfirm.setOnClickListener(new clickListener());
        mButtonCancle.setOnClickListener(new clickListener());

        Window dialogWindow = this.getWindow();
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

    /**
     * Only notifies; closing the dialog is left to the listener, which must be set first.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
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

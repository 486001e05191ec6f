package com.ixrovel.remote.login;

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
 * 无网络且地锁不支持离线模式时的提示：重试登录（确定）或去登录页（取消）。
 * 构造时即显示，不能取消，关闭由调用方决定。
 */
public class NoOfflineDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public NoOfflineDialog(Context context) {
        super(context);
        if (null != context) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_offline, null);
        setContentView(view);

        Button confirm = (Button) view.findViewById(R.id.button_confirm);
        Button cancel = (Button) view.findViewById(R.id.button_cancel);
        confirm.setOnClickListener(new clickListener());
        cancel.setOnClickListener(new clickListener());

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
            if (clickListenerInterface == null) {
                return;
            }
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

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}

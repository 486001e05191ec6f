/*
 * Shows a non-cancelable, centred dialog at 90% of the screen width that explains offline mode.
 * Its confirm and cancel buttons report to a registered ClickListenerInterface. The constructor
 * shows the dialog at once, which runs onCreate and builds the views. Neither button dismisses the
 * dialog, so the callbacks must.
 */
package com.ixrovel.remote.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class OfflineModeDialog extends Dialog {

    private Button mButtonConfirm;
    private Button mButtonCancle;
    private Context context;

    public OfflineModeDialog(Context context) {
        super(context);
        if (null != context) {
            this.context = context;
            // show() triggers onCreate, so context must already be stored for initView. A null
            // context leaves the dialog unshown.
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView in initView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        initView();

    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_offline_mode, null);
        setContentView(view);

        mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);
        mButtonCancle = (Button) view.findViewById(R.id.button_cancel);

        mButtonConfirm.setOnClickListener(new clickListener());
        mButtonCancle.setOnClickListener(new clickListener());

        TextView mTextDes = (TextView) view.findViewById(R.id.text_offline_des);
        String s = "若您处在地下等无网络环境，请<b>启用离线模式</b>后操作地锁，部分基于网络的功能请在联网后使用。";
        // Html.fromHtml turns the b tags into a bold span, so the phrase inside them is emphasised
        // on screen.
        mTextDes.setText(Html.fromHtml(s));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();// 获取屏幕尺寸
        // Only the width is set, and the height stays as the window attributes already give it.
        // Example: a 1080-pixel-wide screen gives 972 pixels.
        lp.width = (int)(d.widthPixels * 0.9); // 宽度为屏幕的90%
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Dispatch is by view id, so one class serves both buttons. clickListenerInterface is
            // used without a check and must be set before either button is tapped.
            switch (id) {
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
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();
        void doCancel();

    }
}

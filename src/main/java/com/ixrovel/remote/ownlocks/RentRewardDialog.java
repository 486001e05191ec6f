/*
 * A dialog that tells the user a reward amount, highlighted in red inside a string resource. Only
 * the money constructor sets mMoney, turning the passed count of hundredths into an HTML font tag.
 * onCreate later removes the title, inflates the layout, fills in the text and sizes the window.
 */
package com.ixrovel.remote.ownlocks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class RentRewardDialog extends Dialog {
    String mMoney;
    Button mCancelBtn;
    TextView mRewardText;

    public RentRewardDialog(Context context, String money) {
        super(context);
        // Integer.valueOf throws NumberFormatException for a non-integer string. For example,
        // "1250" becomes 12.5 and is rendered as 12.50 in red.
        mMoney = String.format("<font color=\"#f33d30\">%.2f</font>", Integer.valueOf(money) / 100.0);
    }

    public RentRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    public RentRewardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which initViews calls, or Android
        // rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        initViews();
    }

    /**
     * 布局设置
     */
    void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rent_reward, null);
        setContentView(contentView);
        mCancelBtn = (Button) contentView.findViewById(R.id.button_confirm);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRewardText = (TextView)contentView.findViewById(R.id.textview_reward);
        // The resource string receives mMoney through String.format, and Html.fromHtml then turns
        // the font tag into coloured text.
        mRewardText.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_rent_reward), mMoney)));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // The width is 90% of the screen width; a 1080 px wide display, for example, gives a 972
        // px dialog.
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // The transparent window background lets the inflated layout's own background show without
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}

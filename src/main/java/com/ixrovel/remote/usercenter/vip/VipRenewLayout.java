/*
 * A horizontal LinearLayout that inflates its own child content and has one setter for the text
 * shown in it.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

/**
 * 租用中页面上的 VIP 提示条（开通或续费），整条可点，文字由页面设置。
 */
public class VipRenewLayout extends LinearLayout {

    private TextView mRenewText;

    public VipRenewLayout(Context context) {
        super(context);
        // All three constructors end in init, so the layout works whether it is built in code or
        // from XML.
        init(context);
    }

    public VipRenewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipRenewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // With attachToRoot true the inflated children go directly under this layout, so
        // findViewById on this layout finds the text view on the next line.
        LayoutInflater.from(context).inflate(R.layout.layout_vip_renew_content, this, true);
        mRenewText = (TextView) findViewById(R.id.textview_renew);
    }

    public void setRenewText(String text) {
        mRenewText.setText(text);
    }
}

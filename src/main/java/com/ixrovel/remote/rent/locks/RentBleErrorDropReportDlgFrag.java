/*
 * Dialog fragment shown after a failed lock lowering has been reported. It tells the user to
 * restart the lock by hand and, when no server message came back, to call the support number.
 * setMessage must run before the fragment is shown: it stores the values both in fields and in the
 * argument bundle, and onCreate reads them back from the bundle so they survive the fragment being
 * recreated. onCreateView then builds the text through setText, and tapping that text dials the
 * phone when one is set.
 */
package com.ixrovel.remote.rent.locks;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseDialogFragment;

//停车位降锁失败，已上报
public class RentBleErrorDropReportDlgFrag extends BaseDialogFragment {

    /**
     * Argument keys under which setMessage saves the message and phone for onCreate to read back.
     */
    static final String KEY_ONLINE_MESSAGE = "com.ixrovel.ddtc.rent.locks.RentBleErrorDropReportDlgFrag.message";
    static final String KEY_PHONE = "com.ixrovel.ddtc.rent.locks.RentBleErrorDropReportDlgFrag.phone";

    /** 说明文字的像素大小，onCreate 中按 15dp 计算 */
    protected int mDescSize = 25;
    protected TextView mDescText;
    /** 上报后服务器返回的信息；为空表示没有 */
    protected String mOnlineMessage;
    /** 客服电话，点击说明文字拨打 */
    protected String mPhone;

    /**
     * An empty bundle is attached so getArguments is non-null and setMessage can write into it.
     */
    public static RentBleErrorDropReportDlgFrag newInstance() {
        Bundle args = new Bundle();
        RentBleErrorDropReportDlgFrag fragment = new RentBleErrorDropReportDlgFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /** 在 show 之前调用 */
    public void setMessage(String onlineMessage, String phone) {
        mOnlineMessage = onlineMessage;
        mPhone = phone;
        if (getArguments() != null) {
            getArguments().putString(KEY_ONLINE_MESSAGE, onlineMessage);
            getArguments().putString(KEY_PHONE, phone);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps what setMessage set
            // directly.
            mOnlineMessage = getArguments().getString(KEY_ONLINE_MESSAGE, mOnlineMessage);
            mPhone = getArguments().getString(KEY_PHONE, mPhone);
        }
        // 15 dp converted to pixels and rounded: density 3 gives 45 + 0.49 = 45.49, stored as 45.
        mDescSize = (int) (15 * getResources().getDisplayMetrics().density + 0.49f);
        // Back and outside taps are ignored; the button's dismiss is the way out.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rent_ble_error_report, container, false);
        mDescText = (TextView) view.findViewById(R.id.textview_description);
        mDescText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no phone number is known.
                if (!TextUtils.isEmpty(mPhone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone)));
                }
            }
        });
        view.findViewById(R.id.button_got).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setText();
        return view;
    }

    protected void setText() {
        // When a server message exists, the shorter instruction is used, with no request to call
        // support and no number. The message text itself is not displayed.
        if (!TextUtils.isEmpty(mOnlineMessage)) {
            mDescText.setText("请用钥匙打开保护盖，插拔电源重启车位锁。");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("请用钥匙打开保护盖，插拔电源重启车位锁，并致电客服");
            // EXCLUSIVE_EXCLUSIVE spans do not grow over text appended after them, so each later
            // segment keeps only the style set on its own range.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), 0, ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start = ssb.length();
            // A null phone appends nothing, leaving a zero-length styled range between the two
            // text parts.
            ssb.append(mPhone == null ? "" : mPhone);
            int end = ssb.length();
            // Only the phone number gets this second color, which marks it as the part to tap.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0064a0")), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = ssb.length();
            ssb.append("反馈问题");
            end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescText.setText(ssb);
        }
    }
}

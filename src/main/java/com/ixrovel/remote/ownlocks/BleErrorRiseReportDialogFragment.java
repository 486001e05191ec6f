/*
 * Error dialog built from a report message and a service phone number passed as arguments.
 * onCreate stores the phone number and uses the report message only to decide mIsReported, since
 * the description is always the fixed restart instruction. onStart hides the OK row and the title
 * and shows mGotBtn; when nothing was reported it restyles the description with a fixed colour and
 * a density-scaled size. Tapping the description opens the dialer with the stored number, and
 * every button only dismisses the dialog.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ixrovel.remote.util.LogUtil;

public class BleErrorRiseReportDialogFragment extends BleErrorDialogFragment {

    /** 带参数的创建函数 */
    public static BleErrorRiseReportDialogFragment newInstance(String reportMessage,
            String phoneNum) {
        Bundle args = new Bundle();
        args.putString(KEY_REPORT_MESSAGE, reportMessage);
        args.putString(KEY_PHONENUM, phoneNum);
        BleErrorRiseReportDialogFragment fragment = new BleErrorRiseReportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    static final String KEY_REPORT_MESSAGE = "com.ixrovel.ddtc.activity.BleErrorRiseReportDialogFragment.ReportMessage";
    static final String KEY_PHONENUM = "com.ixrovel.ddtc.activity.BleErrorRiseReportDialogFragment.phoneNum";

    /**
     * Static, so the last computed size is shared by all instances; every onCreate recalculates
     * it.
     */
    protected static int mDescSize = 25;

    protected String mDefaultMessage = "请用钥匙打开保护盖，插拔电源重启车位锁。";

    protected String mDefaultPhoneMessage = "4000-000-000";

    protected String mDefaultEndMessage = "反馈问题。";

    protected String mExtraPrefMessage = "请用钥匙打开保护盖，插拔电源重启车位锁。";

    protected String mReportMessage = mDefaultMessage;

    protected Boolean mIsReported = false; // 是否有额外的错误信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(getClass().toString(), mDefaultMessage);
        // getArguments() is only non-null when the fragment was built through newInstance;
        // creating it any other way makes this line throw.
        String erroreport = getArguments().getString(KEY_REPORT_MESSAGE);

        // 设置默认错误电话
        String defaultPhone = getArguments().getString(KEY_PHONENUM);

        mDefaultPhoneMessage = defaultPhone;
        if (!TextUtils.isEmpty(erroreport)) {
            mIsReported = true;
            mReportMessage = mDefaultMessage;
        } else {
            mReportMessage = mDefaultMessage;
        }

        float densityDpi = getActivity().getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels: at density 2.0 this is 15 × 2.0 + 0.49 = 30.49, truncated to
        // 30 pixels.
        mDescSize = (int) (15 * densityDpi + 0.49f);

    }

    @Override
    protected void initTitleAndDescription() {
        mTitle = "";
        mDesc = mReportMessage;

    }

    @Override
    void initViews(View v) {
        super.initViews(v);

    }

    @Override
    void initListener() {
        super.initListener();
        mGotBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        /** 拨打服务电话 */
        mDescText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intentPermission = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + getPhoneNum()));
                startActivity(intentPermission);
            }
        });
    }

    protected String getPhoneNum() {
        return mDefaultPhoneMessage;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e(getClass().toString(), "onStart");
        mOkLayout.setVisibility(View.GONE);
        mGotBtn.setVisibility(View.VISIBLE);
        if (!mIsReported) { // 没有服务器的额外信息。
            mTitleText.setVisibility(View.GONE);
            setText();
        }
        // The title is hidden whether or not a report exists, so the check above only decides
        // whether setText restyles the description.
        mTitleText.setVisibility(View.GONE);
    }

    protected void setText() {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(mDefaultMessage);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with a single int treats the size as pixels, which is why mDescSize is
        // converted from dp in onCreate.
        ssb.setSpan(new AbsoluteSizeSpan(mDescSize), 0, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
        mDescText.setText(ssb);

    }

    @Override
    protected void onOkClick() {
        dismiss();
    }

    @Override
    protected void onReportClick() {
        dismiss();
    }
}

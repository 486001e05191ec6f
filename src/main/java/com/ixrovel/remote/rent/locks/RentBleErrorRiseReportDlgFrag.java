/*
 * Sets the wording of the report dialog shown when raising a rented parking lock fails. It reuses
 * the drop-report dialog and overrides only setText, picking a plain instruction or a styled text
 * with the service phone number.
 */
package com.ixrovel.remote.rent.locks;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

//停车位落锁失败
public class RentBleErrorRiseReportDlgFrag extends
		RentBleErrorDropReportDlgFrag {

	
	/**
	 * Creates the dialog with an empty argument bundle; bleErrorReport supplies the message and
	 * phone afterwards through setMessage.
	 */
	public static RentBleErrorRiseReportDlgFrag newInstance() {
		Bundle args = new Bundle();
		RentBleErrorRiseReportDlgFrag fragment = new RentBleErrorRiseReportDlgFrag();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected void setText(){
		// A non-empty mOnlineMessage gets a plain instruction to raise the lock by hand and end
		// the parking from the checkout menu item; otherwise the text is built from styled spans.
		if(!TextUtils.isEmpty(mOnlineMessage)){
			mDescText.setText("请手动抬起车位锁，然后点击右上角菜单\"结帐\"结束此次停车");
		} else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            String msg = "请手动抬起车位锁，并致电客服";

            ssb.append(msg);

            // The opening prompt to raise the lock and call customer service is dark grey at
            // mDescSize.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), 0, ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // start and end are taken around each append, so each span covers only its own
            // segment; EXCLUSIVE_EXCLUSIVE keeps earlier spans from spreading over text appended
            // later.
            int start = ssb.length();
            ssb.append(mPhone);
            int end = ssb.length();
            // Only the phone number is blue, between the grey prompt and the grey feedback words.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0064a0")),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            msg = "反馈问题";

            start = ssb.length();
            ssb.append(msg);
            end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mDescText.setText(ssb);
		}
	}

}

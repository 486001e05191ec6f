/*
 * Shows the prepayment amounts. Each constructor inflates the money layout into this view and
 * binds its text and image views; initValues then fills them from a RentLockResponse.
 * getPayAdvanceLast finds the remaining balance, which PrePayFragment also uses to decide whether
 * to warn about insufficient funds. A click on the why-prepay text is passed to the listener.
 */
package com.ixrovel.remote.search.prepay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.AccountInfo;
import com.ixrovel.remote.response.RentLockResponse;

import java.util.List;

/**
 * 预付款界面-费用-layout.
 * 
 */
public class PrePayMoneyLayout extends LinearLayout {

	TextView mActualText, mPrePayText, mPrePayLeftText, mWhyPrePayText;

	ImageView mFirstImage;
	
	PrePayMoneyListener mListener;

	public PrePayMoneyLayout(Context context) {
		super(context);

		init();
	}

	public PrePayMoneyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public PrePayMoneyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.layout_prepay_money, this, true);

		initViews();
		initListeners();
	}

	void initViews() {
		mActualText = (TextView) this.findViewById(R.id.textview_actual_money);
		mPrePayText = (TextView) this.findViewById(R.id.textview_prepay);
		mPrePayLeftText = (TextView) this.findViewById(R.id.textview_prepay_left);
		mWhyPrePayText = (TextView) this.findViewById(R.id.textview_why_prepay);
		mFirstImage = (ImageView) this.findViewById(R.id.img_first_time);
	}

	void initListeners() {
		mWhyPrePayText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onWhyPrepayClick();
			}
		});
	}

	@SuppressLint("DefaultLocale")
	public void initValues(RentLockResponse rentLockResponse) {

		// Amount strings are parsed as floats and divided by 100: for example, actualPrepayment
		// "1250" is shown as "¥12.50". A null or non-numeric string makes Float.parseFloat throw.
		String actual = String.format("¥%.2f", Float.parseFloat(rentLockResponse.actualPrepayment) / 100f);
		String prePay = String.format("%.2f元", Float.parseFloat(rentLockResponse.prepayment) / 100f);

		String prePayLeft = String.format("%.2f元", getPayAdvanceLast(rentLockResponse.accountInfos2) / 100f);

		mActualText.setText(actual);
		mPrePayText.setText(prePay);
		mPrePayLeftText.setText(prePayLeft);

		// When a prepay message is present, the regular prepayment is struck through and the
		// first-time image is shown.
		if (TextUtils.isEmpty(rentLockResponse.prepayMsg) == false) {
			// Strike-through is added to the existing paint flags.
			mPrePayText.setPaintFlags(mPrePayText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			mFirstImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks for accounts with accountType "outlay" and unitType "0"; when several match, the last
	 * one wins. A null list or no match gives 0. The value is in the same undivided unit as the
	 * other amounts, and initValues divides it by 100 for display.
	 */
	public Float getPayAdvanceLast(
			List<AccountInfo> accountInfos2) {
		Float end = Float.valueOf("0.0");
		if (accountInfos2 != null) {
			for (AccountInfo account : accountInfos2) {
				if (TextUtils.equals(account.accountType, "outlay")
						&& TextUtils.equals(account.unitType, "0")) {
					end = Float.parseFloat(account.amount);
				}
			}
		}

		return end;
	}

	public PrePayMoneyListener getListener() {
		return mListener;
	}

	public void setListener(PrePayMoneyListener mListener) {
		this.mListener = mListener;
	}

	public interface PrePayMoneyListener {
		public void onWhyPrepayClick();
	}
	
}

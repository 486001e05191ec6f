/*
 * Builds the prepayment screen from the PrePayModel given through setPrePayModel, and forwards
 * user actions to the host through PrePayFragmentListener. The inflated layout holds a title, a
 * money layout and two child payment-choice fragments, one for WeChat and one for Alipay, which
 * are looked up in the child fragment manager. Choosing one payment method unchecks the other. The
 * confirm button turns the current choice into a pay type string for the host.
 */
package com.ixrovel.remote.search.prepay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseFragment;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.request.PaymentRequest;

/**
 * 预付款界面-fragment.
 * 
 */

public class PrePayFragment extends BaseFragment {

	PrePayTitleLayout mTitleLayout;

	PrePayMoneyLayout mPrePayMoneyLayout;

	WXFragment mWXFragment;
	AlipayFragment mAliFragment;
	LinearLayout mPrePayToastLayout;

	Button mConfirmBtn;

	PrePayModel mPrePayModel;
	PrePayFragmentListener mListener;

	/**
	 * Must be called before onCreateView, because views and listeners are only set up when a model
	 * is present; plain fields are not kept when the fragment is recreated, so the activity sets
	 * them again on a restored fragment.
	 */
	public void setPrePayModel(PrePayModel prepayModel, PrePayFragmentListener listener) {
		mPrePayModel = prepayModel;
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prepay, container, false);
		initViews(view);
		// Without a model initViews leaves every view field null, so the listeners are attached
		// only when a model exists.
		if (mPrePayModel != null) {
			initListeners();
		}

		return view;
	}

	void initViews(View view) {
		if (mPrePayModel == null) {
			Log.e(getClass().toString(), "no prepay model");
		} else {
			mTitleLayout = (PrePayTitleLayout) view.findViewById(R.id.layout_title);
			mPrePayMoneyLayout = (PrePayMoneyLayout) view.findViewById(R.id.layout_prepay_money);
			mPrePayMoneyLayout.initValues(mPrePayModel.getRentLockResponse());
			mWXFragment = (WXFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pay_weixin);
			mAliFragment = (AlipayFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pay_alipay);

			// A non-empty actualPrepayment other than "0" preselects WeChat; otherwise both
			// choices are disabled, and gotoPay reads that as a balance payment.
			if (TextUtils.isEmpty(mPrePayModel.getRentLockResponse().actualPrepayment) == false&&!"0".equals(mPrePayModel.getRentLockResponse().actualPrepayment)) {
				mWXFragment.setChecked(true);
				mAliFragment.setChecked(false);
			} else {
				mWXFragment.disable();
				mAliFragment.disable();
			}

			mConfirmBtn = (Button) view.findViewById(R.id.button_confirm);

			mPrePayToastLayout = (LinearLayout) view.findViewById(R.id.layout_prepay_toast);
			// A non-empty prepayMsg is shown in the toast layout, which otherwise keeps its layout
			// visibility.
			if (TextUtils.isEmpty(mPrePayModel.getRentLockResponse().prepayMsg) == false) {
				TextView mTextEventToast = (TextView) mPrePayToastLayout.findViewById(R.id.text_event_toast);
				mTextEventToast.setText(mPrePayModel.getRentLockResponse().prepayMsg);

				mPrePayToastLayout.setVisibility(View.VISIBLE);
			}

			noEnoughMoney();
		}
	}

	private void noEnoughMoney() {
		// The dialog appears only when the amount of the last matching account is below zero; a
		// null list or no match gives 0, so no dialog is shown.
		if (mPrePayMoneyLayout.getPayAdvanceLast(mPrePayModel.getRentLockResponse().accountInfos2) < 0) {
			PayNotEnoughDialog dlg = new PayNotEnoughDialog();
			dlg.show(getChildFragmentManager(), dlg.getClass().toString());
		}
	}

	void initListeners() {
		mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {

			// Left clicks do nothing; PrePayTitleLayout hides the left image.
			@Override
			public void onLeftClick() {

			}

			@Override
			public void onRightClick() {
				if (mListener != null) {
					mListener.onCancelClicked();
				}
			}
		});

		mPrePayMoneyLayout.setListener(new PrePayMoneyLayout.PrePayMoneyListener() {

			@Override
			public void onWhyPrepayClick() {
				if (mListener != null) {
					mListener.onWhyPrepayClick();
				}
			}
		});


		mWXFragment.setListener(new WXFragment.OnWXSelectedListener() {

			@Override
			public void OnWXSelected(boolean mChecked) {
				// The flag passed in is ignored: selecting a method always makes it the only
				// checked one.
				updatePayUI(true);
			}
		});

		mAliFragment.setListener(new AlipayFragment.OnAlipaySelectedListener() {

			@Override
			public void OnAlipaySelected(boolean mChecked) {
				updatePayUI(false);
			}
		});

		mConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gotoPay();
			}
		});
	}

	// Boolean payModel true WX , false ALI
	private void updatePayUI(Boolean payModel) {
		if (payModel == true) {
			mWXFragment.setChecked(true);
			mAliFragment.setChecked(false);
		} else {
			mAliFragment.setChecked(true);
			mWXFragment.setChecked(false);
		}
	}

	void gotoPay() {
		if (mListener != null) {
			String payType = null;
			// initViews disables both choices together, and either being disabled means balance
			// payment; otherwise a checked Alipay wins over WeChat, and if neither is checked
			// nothing is sent.
			if (mAliFragment.getIsDisabled() == true || mWXFragment.getIsDisabled() == true) {
				payType = PaymentRequest.METHOD_PAY.balance.toString();

				mListener.onPayClicked(payType);
			} else {

				if (mAliFragment.isChecked() == true) {
					payType = PaymentRequest.METHOD_PAY.alipay.toString();
					mListener.onPayClicked(payType);
				} else if (mWXFragment.isChecked() == true) {
					payType = PaymentRequest.METHOD_PAY.weixin.toString();
					mListener.onPayClicked(payType);
				}
			}
		}
	}

	/**
	 * Implemented by PrePayActivity, which receives all three callbacks.
	 */
	interface PrePayFragmentListener {

		public void onCancelClicked();

		public void onPayClicked(String payType);

		public void onWhyPrepayClick();
	}
}

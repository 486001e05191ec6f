/*
 * Runs the prepayment step of a rental: it reads the rent-lock response, overtime rate and idle
 * end time from the launching Intent into a PrePayModel, which it shares with the PrePayFragment
 * it hosts. The fragment reports cancel, pay and why-prepay clicks through PrePayFragmentListener.
 * A pay click first shows a confirmation dialog, then hands the chosen method to PayUtil. PayUtil
 * answers through onPayResult and onQueryResult. A confirmed payment leads to a user-info refresh
 * and then gotoNextFlow. Cancelling from the title or with the back key sends a
 * CancelRentalRequest for the order, and mCancelRequest marks that a request is running.
 */
package com.ixrovel.remote.search.prepay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.rent.pay.OrderOvertimeDialog;
import com.ixrovel.remote.request.CancelRentalRequest;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.CancelRentalResponse;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.response.RentLockResponse;
import com.ixrovel.remote.util.AppUtil;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.ToastUtil;

/**
 * Activity of pre payment.
 * 
 */
public class PrePayActivity extends BaseActivity implements PrePayFragment.PrePayFragmentListener, PayUtil.PayListener {

	/**
	 * Intent extra keys read by initValues: the caller must put the rent-lock response as a
	 * Serializable and the other two values as strings.
	 */
	public static String KEY_RENTLOCK_RESPONSE = "com.ixrovel.ddtc.search.prepay.PrePayActivity.RentLockResponse";
	public static String KEY_OVERTIMER_RATE = "com.ixrovel.ddtc.search.prepay.PrePayActivity.OverTimeRate";
	public static String KEY_IDLEENDTIME = "com.ixrovel.ddtc.search.prepay.PrePayActivity.IdleEndTime";

	PrePayModel mPrePayModel;

	PayUtil mPayUtil;
	/**
	 * Set to true only after a balance payment succeeds; refreshUserInfo then uses the balance
	 * listener, which sets it back to false.
	 */
	Boolean mIsBalancePay = false;

	/**
	 * Non-null while a cancel request is running; both cancel listeners clear it, and
	 * onBackPressed ignores presses while it is set.
	 */
	CancelRentalRequest mCancelRequest;
	RefreshUserInfoRequest mRefreshUserInfoRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_prepay);

		mPrePayModel = new PrePayModel();
		mPayUtil = new PayUtil(this, this);

		initValues();
		initFragments();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume, including a return from another app, asks PayUtil to query the payment; the
		// outcome arrives in onQueryResult.
		if (refreshPayResult() == true)
			;
	}

	@Override
	protected void onPause() {
		if (mPayUtil != null) {
			// Stops PayUtil work while the activity is not in the foreground; onResume queries
			// again afterwards.
			mPayUtil.cancel();
		}

		super.onPause();
	}

	void initValues() {
		Intent intent = getIntent();

		mPrePayModel.setRentLockResponse((RentLockResponse) intent.getSerializableExtra(KEY_RENTLOCK_RESPONSE));
		mPrePayModel.setOverTimeRate(intent.getStringExtra(KEY_OVERTIMER_RATE));
		mPrePayModel.setIdleEndTime(intent.getStringExtra(KEY_IDLEENDTIME));
	}

	void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager restores the old fragment, so a new one is added
		// only when the container is empty; a restored one is given the model again.
		Fragment carEndFragment = fm.findFragmentById(R.id.layout_fragment_containter);
		if (carEndFragment == null) {
			PrePayFragment prepayFragment = new PrePayFragment();
			prepayFragment.setPrePayModel(mPrePayModel, this);
			fm.beginTransaction().add(R.id.layout_fragment_containter, prepayFragment).commit();
		} else {
			((PrePayFragment) carEndFragment).setPrePayModel(mPrePayModel, this);
		}
	}

	/**
	 * Calls the base back handling directly, because the overridden onBackPressed would only start
	 * another cancel request; only mBackResponse calls it.
	 */
	void back() {
		super.onBackPressed();
	}

	@Override
	public void onCancelClicked() {
		// The order to cancel is the orderId of the rent-lock response; the answer goes to
		// mCancelResponse.
		mCancelRequest = new CancelRentalRequest(this, mPrePayModel.getRentLockResponse().orderId);
		mCancelRequest.get(mCancelResponse);

		sendLoadingMsg();
	}

	IDataStatusChangedListener<CancelRentalResponse> mCancelResponse = new IDataStatusChangedListener<CancelRentalResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<CancelRentalResponse> data, CancelRentalResponse response,
				int dataStatus, Throwable e) {
			hideLoading();

			mCancelRequest = null;
			// An errNo of "490" refreshes user info instead of closing, a null response goes to
			// errProc, and any other response finishes the activity.
			if (response != null && "490".equalsIgnoreCase(response.errNo) == true) {
				refreshUserInfo();
			} else if (response == null) {
				errProc(null);
			} else {
				finish();
			}
		}
	};

	/**
	 * Handles the cancel sent by onBackPressed the same way as mCancelResponse, except that a
	 * normal response runs back() instead of finish().
	 */
	IDataStatusChangedListener<CancelRentalResponse> mBackResponse = new IDataStatusChangedListener<CancelRentalResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<CancelRentalResponse> data, CancelRentalResponse response,
				int dataStatus, Throwable e) {
			hideLoading();

			mCancelRequest = null;
			if (response != null && "490".equalsIgnoreCase(response.errNo) == true) {
				refreshUserInfo();
			} else if (response == null) {
				errProc(null);
			} else {
				back();
			}
		}
	};

	@Override
	public void onWhyPrepayClick() {
		PaymentDeclareDialog remindDialog = new PaymentDeclareDialog(this);
		remindDialog.setClicklistener(new PaymentDeclareDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				remindDialog.dismiss();
			}

		});

		remindDialog.show();
	}

	private void showPayConfirmDialog(final String payType) {
		// The dialog shows an end time derived from the idle end time, together with the overtime
		// rate; only its confirm button proceeds to pay, and cancel does nothing.
		String endTime = DateUtil.getVirtulEndTime(mPrePayModel.getIdleEndTime());

		PrepayConfirmDialogFragment prepayConfirm = PrepayConfirmDialogFragment.newInstance(endTime,
				mPrePayModel.getOverTimeRate());

		prepayConfirm.setListener(new PrepayConfirmDialogFragment.PrepayConfirmDialogFragmentListener() {

			@Override
			public void onConfirmClick() {
				pay(payType);
			}

			@Override
			public void onCancelClick() {

			}
		});

		prepayConfirm.show(getSupportFragmentManager(), prepayConfirm.getClass().toString());
	}

	/**
	 * Keeps the text from the first space on, which is the time part with its leading space; a
	 * date part one day after today prefixes "明天", two or more days returns the date part alone,
	 * and otherwise the time part is returned.
	 */
	private String getEndTime(String endTime) {
		String currentDate = DateUtil.getCurrentDate();

		String time = endTime.substring(endTime.indexOf(" "));

		if (DateUtil.getDateDifferent(currentDate, DateUtil.splitDateDate(endTime)) >= 1) {


			if (DateUtil.getDateDifferent(currentDate, DateUtil.splitDateDate(endTime)) == 1) {
				String date = "明天";

				time = date + time;
			} else {
				time = DateUtil.splitDateDate(endTime);
			}
		}

		return time;
	}

	@Override
	public void onPayClicked(String payType) {
		showPayConfirmDialog(payType);
	}

	void pay(String payType) {
		// payType is compared with the enum names; WeChat and Alipay first check that their app
		// package is installed and show a toast instead of paying if it is not, balance needs no
		// app, and an unmatched type does nothing.
		if (TextUtils.equals(payType, PaymentRequest.METHOD_PAY.weixin.toString())) {
			boolean wxExit = AppUtil.checkApkExist(this, "com.tencent.mm");
			if (wxExit == false) {
				ToastUtil.showToast(this, R.string.text_toast_no_wx);
			} else {
				// The loading shown here is hidden in onPayResult.
				sendLoadingMsg();
				mPayUtil.pay(PaymentRequest.METHOD_PAY.weixin, PaymentRequest.TYPE_PAY.prepay, null, false);
			}
		} else if (TextUtils.equals(payType, PaymentRequest.METHOD_PAY.alipay.toString())) {
			boolean alipayExit = AppUtil.checkApkExist(this, "com.eg.android.AlipayGphone");
			if (alipayExit == false) {
				ToastUtil.showToast(this, R.string.text_toast_no_alipay);
			} else {
				sendLoadingMsg();
				mPayUtil.pay(PaymentRequest.METHOD_PAY.alipay, PaymentRequest.TYPE_PAY.prepay, null, false);
			}
		} else if (TextUtils.equals(payType, PaymentRequest.METHOD_PAY.balance.toString())) {
			sendLoadingMsg();
			mPayUtil.pay(PaymentRequest.METHOD_PAY.balance, PaymentRequest.TYPE_PAY.prepay, null, false);

		}
	}

	@Override
	public void onPayResult(int result, PaymentResponse response) {
		hideLoading();

		// A balance success refreshes user info with loading shown; a failure shows the overtime
		// dialog, whose confirm goes to the map home page; no record and not rented show a toast
		// and go home; already paid shows a toast and refreshes.
		if (result == PayUtil.PAY_RESULT_BALANCE_OK) {
			mIsBalancePay = true;
			sendLoadingMsg();
			refreshUserInfo();
		} else if (result == PayUtil.PAY_RESULT_FAILED) {
			OrderOvertimeDialog orderOvertimeDialog = new OrderOvertimeDialog(this);

			orderOvertimeDialog.show();
			orderOvertimeDialog.setClicklistener(new OrderOvertimeDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					goHomePageActivityOfMap();
				}
			});
		} else if (result == PayUtil.PAY_RESULT_NORECORD) {
			ToastUtil.showToast(this, R.string.ERROR_PEYMENT_OLD);
			goHomePageActivityOfMap();
		} else if (result == PayUtil.PAY_RESULT_ALREADY_PAY) {
			ToastUtil.showToast(this, "您已完成支付");
			refreshUserInfo();
		} else if (result == PayUtil.PAY_RESULT_NOTUSED) {
			ToastUtil.showToast(this, "您未租用此车位");
			goHomePageActivityOfMap();
		} else if (result == PayUtil.PAY_RESULT_WEIXIN_OK || result == PayUtil.PAY_RESULT_ALIPAY_OK) {
		} else {
			LogUtil.e(getClass().toString(), "unkown error " + result);
			errProc(response);
		}
	}

	@Override
	public void onQueryResult(int result, QueryPaymentResultResponse response) {
		hideLoading();

		// A confirmed query refreshes user info; an unknown or failed result shows the pay-fail
		// dialog; anything else goes to errProc.
		if (result == PayUtil.QUERY_RESULT_OK) {
			refreshUserInfo();
		} else if (result == PayUtil.QUERY_RESULT_UNKONWN) {
			showPayFailDialog();
		} else if (result == PayUtil.QUERY_RESULT_FAILED) {
			showPayFailDialog();
		} else {
			errProc(response);
		}
	}

	private void resetUserInfo(LoginResponse resp) {
		// The shared singleton is reset before it is filled from the response, so the stored user
		// reflects this response rather than older state.
		UserInfoModel user = UserInfoModel.getInstance();
		user.reset(this);
		user.setWithLoginResp(this, resp);
	}

	private void refreshUserInfoFailed(LoginResponse response) {
		// A null response or errNo "406" offers a retry that calls refreshUserInfo again; the
		// balance listener has already cleared mIsBalancePay, so a retry goes through
		// mRefreshUserInfoListener, which behaves the same on success.
		if (response == null
				|| (response.errNo.equalsIgnoreCase("406") == true)) {
			new AlertDialog.Builder(this).setMessage("您的网络有问题，请重试")
					.setPositiveButton("重试", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							refreshUserInfo();
						}
					}).show();
		} else {
			errProc(response);
		}
	}

	/**
	 * Each call replaces the stored request, and mIsBalancePay chooses which listener receives the
	 * answer.
	 */
	private void refreshUserInfo() {
		mRefreshUserInfoRequest = new RefreshUserInfoRequest(this);
		if (mIsBalancePay == true)
			mRefreshUserInfoRequest.get(mBalanceRefreshUserInfoListener);
		else
			mRefreshUserInfoRequest.get(mRefreshUserInfoListener);
	}

	IDataStatusChangedListener<LoginResponse> mRefreshUserInfoListener = new IDataStatusChangedListener<LoginResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus,
				Throwable e) {
			hideLoading();

			// Only errNo "200" counts as success; the stored user is replaced before moving on
			// with gotoNextFlow(false).
			if (response != null == true && "200".equalsIgnoreCase(response.errNo) == true) {
				resetUserInfo(response);
				gotoNextFlow(false);
			} else {
				refreshUserInfoFailed(response);
			}
		}
	};

	/**
	 * The same as mRefreshUserInfoListener, except that it first clears mIsBalancePay so later
	 * refreshes use the normal listener.
	 */
	private IDataStatusChangedListener<LoginResponse> mBalanceRefreshUserInfoListener = new IDataStatusChangedListener<LoginResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus,
				Throwable e) {
			hideLoading();

			mIsBalancePay = false;

			if (response != null == true && "200".equalsIgnoreCase(response.errNo) == true) {
				resetUserInfo(response);
				gotoNextFlow(false);
			} else {
				refreshUserInfoFailed(response);
			}
		}
	};

	private void showPayFailDialog() {
		PayFailDialog remindDialog = new PayFailDialog(this);
		// Confirm only closes the dialog; cancel closes it, tells PayUtil to check the result
		// again and starts a new query.
		remindDialog.setClicklistener(new PayFailDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				remindDialog.dismiss();
			}

			@Override
			public void doCancel() {
				remindDialog.dismiss();
				mPayUtil.setNeedToCheckResult(true);
				refreshPayResult();
			}
		});
	}

	/**
	 * Loading is shown only when PayUtil reports that a query started, which matches the
	 * hideLoading call in onQueryResult.
	 */
	private Boolean refreshPayResult() {

		Boolean result = mPayUtil.query();
		if (result == true) {
			sendLoadingMsg();
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		// Back starts a cancel request for the order instead of leaving at once; mBackResponse
		// performs the actual back, and presses made while the request runs are ignored.
		if (mCancelRequest == null) {
			mCancelRequest = new CancelRentalRequest(this, mPrePayModel.getRentLockResponse().orderId);
			mCancelRequest.get(mBackResponse);

			sendLoadingMsg();
		}
	}
}

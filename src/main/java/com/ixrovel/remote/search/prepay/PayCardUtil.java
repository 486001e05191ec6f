/*
 * Orders a parking card from the server and launches the payment channel the server returns:
 * Alipay runs on a worker thread, and WeChat gets a request through its API. Each outcome is
 * reported to PayListener. pay must come first, because it records the trade number and sets
 * isNeedToCheckResult. query then checks a stored WeChat response or, after a delay, the stored
 * Alipay result, and asks the server for the payment status. An unpaid answer is retried through
 * PayHandler every 3000 ms until mMaxQueryCnt retries have run. cancel drops any pending messages.
 */
package com.ixrovel.remote.search.prepay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.PaymentReqAlipay;
import com.ixrovel.remote.entity.PaymentReqWeixin;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.OrderParkingCardRequest;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.QueryPaymentResultRequest;
import com.ixrovel.remote.response.OrderParkingCardResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.wxapi.WXPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

public class PayCardUtil {
	public interface PayListener {
		void onPayResult(int resultCode, OrderParkingCardResponse response);

		void onQueryResult(int resultCode, QueryPaymentResultResponse response);
	}

	/**
	 * Codes passed to onPayResult; pay maps each server errNo to one of them.
	 */
	public static int PAY_RESULT_UNKOWN = 0;
	public static int PAY_RESULT_BALANCE_OK = 1;
	public static int PAY_RESULT_ALIPAY_OK = 2;
	public static int PAY_RESULT_WEIXIN_OK = 3;
	public static int PAY_RESULT_FAILED = 4;
	public static int PAY_RESULT_NORECORD = 5;
	public static int PAY_RESULT_COUNPON_INVALID = 6;
	public static int PAY_RESULT_ALREADY_PAY = 7;
	public static int PAY_RESULT_NOTUSED = 8;
	public static int PAY_RESULT_NEEDREFRESH = 9;// 需刷新页面

	/**
	 * Retries allowed after unpaid answers. Because query resets mQueryCnt to 0, up to 1 + 3 = 4
	 * status queries run before QUERY_RESULT_FAILED is reported.
	 */
	static int mMaxQueryCnt = 3;
	private String mOrderId = "";

	String mTradeNo;
	PayListener mListener;

	Context mContext;
	PayHandler mHandler;

	/**
	 * Set when a payment is launched and cleared when a status answer arrives or a check is
	 * abandoned; queryEx starts nothing while it is false.
	 */
	Boolean isNeedToCheckResult = false;
	private int mQueryCnt = 0;
	private IWXAPI msgApi;
	public static int QUERY_RESULT_UNKONWN = PAY_RESULT_UNKOWN;
	public static int QUERY_RESULT_OK = 1;
	public static int QUERY_RESULT_INVALID = 2;
	public static int QUERY_RESULT_FAILED = 3;

	public PayCardUtil(Context context, PayListener listener) {
		mContext = context;
		mListener = listener;
		// The handler gets only a weak reference, so delayed messages do not keep this object or
		// its Context alive.
		mHandler = new PayHandler(new WeakReference<PayCardUtil>(this));
		msgApi = WXPayModel.initWXApi(context);
	}

	/**
	 * For Alipay, ALIPAY_OK means only that the payment flow was started, since the real outcome
	 * comes later through query. WeChat gets OK only when both registerApp and sendReq return
	 * true. Any other channel reports nothing.
	 */
	private void paySucess(OrderParkingCardResponse response) {
		String paymentChannel = response.getPaymentReq().paymentChannel;
		if (PaymentRequest.METHOD_PAY.alipay.toString().equalsIgnoreCase(paymentChannel)) {
			aliPay(response);
			mListener.onPayResult(PAY_RESULT_ALIPAY_OK, response);
		} else if (PaymentRequest.METHOD_PAY.weixin.toString().equalsIgnoreCase(paymentChannel)) {
			if (weixinPay(response)) {
				mListener.onPayResult(PAY_RESULT_WEIXIN_OK, response);
			} else {
				mListener.onPayResult(PAY_RESULT_UNKOWN, response);
			}
		}
	}

	private void aliPay(OrderParkingCardResponse response) {
		mTradeNo = response.getTradeNo();
		mOrderId = response.getOrderId();
		isNeedToCheckResult = true;
		PaymentReqAlipay reqAlipay = response.getPaymentReq().paymentReqAlipay;
		final String payInfo = reqAlipay.paymentMsg;
		// Cleared before the thread starts, so a later MSG_ALI_QUERY cannot read the answer from
		// an earlier attempt.
		mHandler.mAliPayResult = null;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// The Alipay call runs on its own thread and hands its raw result string to the
				// handler, which stores it for MSG_ALI_QUERY. mContext must be an Activity or this
				// cast throws.
				PayTask alipay = new PayTask((Activity) mContext);
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = PayHandler.MSG_ALI_PAY_SUC;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private boolean weixinPay(OrderParkingCardResponse response) {
		mTradeNo = response.getTradeNo();
		mOrderId = response.getOrderId();
		PaymentReqWeixin reqWeixin = response.getPaymentReq().paymentReqWeixin;
		isNeedToCheckResult = true;
		return (msgApi.registerApp("YOUR_WX_APP_ID") && msgApi
				.sendReq(WXPayModel.getPayReq(reqWeixin)));
	}

	/**
	 * After mMaxQueryCnt retries this reports failure and resets the count. Otherwise it replaces
	 * any pending MSG_RETRY (value 0) with a new one 3000 ms later.
	 */
	private void queryRetry(QueryPaymentResultResponse response) {
		if (mQueryCnt >= mMaxQueryCnt) {
			mListener.onQueryResult(QUERY_RESULT_FAILED, response);
			mQueryCnt = 0;
		} else {
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(PayHandler.MSG_RETRY,
					PayHandler.MSG_RETRY_DELAY);
		}
	}

	void querySuccess(QueryPaymentResultResponse response) {
		mListener.onQueryResult(QUERY_RESULT_OK, response);
	}

	void queryFailed(QueryPaymentResultResponse response) {
		mListener.onQueryResult(QUERY_RESULT_FAILED, response);
	}

	void queryInvalid(QueryPaymentResultResponse response) {
		mListener.onQueryResult(QUERY_RESULT_INVALID, response);
	}

	/**
	 * Clearing the stored WeChat response and Alipay result first keeps a later query from acting
	 * on a previous attempt's outcome.
	 */
	public void pay(String areaId, String cardId, String paymentChannel) {
		WXPayResult.getInstance().setWxPayResp(null);
		mHandler.mAliPayResult = null;
		String token = UserInfoModel.getInstance().getToken(mContext);

		OrderParkingCardRequest mPaymentRequest = new OrderParkingCardRequest(
				mContext, token, areaId, cardId, paymentChannel);

		mPaymentRequest
				.get(new IDataStatusChangedListener<OrderParkingCardResponse>() {
					@Override
					public void onDataStatusChanged(
							BaseRequest<OrderParkingCardResponse> data,
							OrderParkingCardResponse response, int dataStatus,
							Throwable e) {
						// A null response reports UNKOWN. Otherwise errNo picks the result: "200"
						// launches the payment, "443" gives FAILED, "442" gives NORECORD, "491"
						// gives ALREADY_PAY, "493" gives NEEDREFRESH, and any unmatched code gives
						// UNKOWN.
						if (response == null) {
							mListener.onPayResult(PAY_RESULT_UNKOWN, response);
						} else if ("200"
								.equalsIgnoreCase(response.errNo)) {
							paySucess(response);
						} else if ("443"
								.equalsIgnoreCase(response.errNo)) {
							mListener.onPayResult(PAY_RESULT_FAILED, response);
						} else if ("419"
								.equalsIgnoreCase(response.errNo)) {
							mListener.onPayResult(PAY_RESULT_NOTUSED, response);
						} else if (TextUtils.equals(response.errNo,
								"419")
								|| "442"
										.equalsIgnoreCase(response.errNo)) {
							mListener.onPayResult(PAY_RESULT_NORECORD,
									response);
						} else if (TextUtils.equals(response.errNo,
								"491")) {
							mListener.onPayResult(PAY_RESULT_ALREADY_PAY,
									response);
						} else if (TextUtils
								.equals(
										response.errNo,
										"483")
								|| TextUtils
										.equals(
												response.errNo,
												"488")
								|| TextUtils
										.equals(
												response.errNo,
												"482")
								|| TextUtils
										.equals(
												response.errNo,
												"484")
								|| TextUtils
										.equals(
												response.errNo,
												"486")
								|| TextUtils
										.equals(
												response.errNo,
												"481")
								|| TextUtils
										.equals(
												response.errNo,
												"485")
								|| TextUtils
										.equals(
												response.errNo,
												"487")) {
							// Reached for each code from 481 to 488.
							mListener.onPayResult(
									PAY_RESULT_COUNPON_INVALID, response);
						}else if(TextUtils.equals(response.errNo, "493")){
	                         mListener.onPayResult(PAY_RESULT_NEEDREFRESH, response);
						} else {
							if (mListener != null)
								mListener.onPayResult(PAY_RESULT_UNKOWN,
										response);
						}
					}
				});

	}

	/**
	 * Returns false when there is no trade to check or the user cancelled the WeChat payment
	 * (errCode -2), and true otherwise. A WeChat response of another type starts nothing but still
	 * returns true.
	 */
	private boolean queryEx() {
		if (!TextUtils.isEmpty(mTradeNo) && isNeedToCheckResult) {
			BaseResp wxResp = WXPayResult.getInstance().getWxPayResp();
			LogUtil.e(getClass().toString(), "query Ex");
			if (wxResp != null) {
				if (wxResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
					if (wxResp.errCode == -2) {
						LogUtil.e(getClass().toString(), "user cancel");
						mListener.onQueryResult(QUERY_RESULT_FAILED, null);
						isNeedToCheckResult = false;
						return false;
					} else
						queryPayResult();
				}
			} else {
				// 尚无微信回调结果，稍后按支付宝结果查询
				mHandler.removeMessages(PayHandler.MSG_ALI_QUERY);
				mHandler.sendEmptyMessageDelayed(PayHandler.MSG_ALI_QUERY,
						1000);
			}
		} else {
			isNeedToCheckResult = false;
			return false;
		}
		return true;
	}

	/**
	 * Resets the retry count so each call gets the full mMaxQueryCnt retries.
	 */
	public Boolean query() {
		mQueryCnt = 0;
		return queryEx();

	}

	protected void queryPayResult() {
		QueryPaymentResultRequest mQueryRequest = new QueryPaymentResultRequest(
				mContext, mTradeNo);
		mQueryRequest
				.get(new IDataStatusChangedListener<QueryPaymentResultResponse>() {
					@Override
					public void onDataStatusChanged(
							BaseRequest<QueryPaymentResultResponse> data,
							QueryPaymentResultResponse response, int dataStatus,
							Throwable e) {
						// Cleared before any branch, so query returns false until MSG_RETRY or
						// setNeedToCheckResult sets the flag again.
						isNeedToCheckResult = false;
						// With errNo "200", resultCode selects SUCCESS, FAIL or, for UNPAY, a
						// delayed retry. "442" reports INVALID, and anything else, including a
						// null response, reports UNKONWN.
						if (response == null) {
							mListener.onQueryResult(QUERY_RESULT_UNKONWN,
									response);
						} else if ("200"
								.equalsIgnoreCase(response.errNo)
								&& QueryPaymentResultResponse.RESULT_CODE.SUCCESS
										.toString().equalsIgnoreCase(
												response.resultCode)) {
							querySuccess(response);
						} else if ("200"
								.equalsIgnoreCase(response.errNo)
								&& QueryPaymentResultResponse.RESULT_CODE.FAIL
										.toString().equalsIgnoreCase(
												response.resultCode)) {
							queryFailed(response);
						} else if ("200"
								.equalsIgnoreCase(response.errNo)
								&& QueryPaymentResultResponse.RESULT_CODE.UNPAY
										.toString().equalsIgnoreCase(
												response.resultCode)) {
							queryRetry(response);
						} else if ("442"
								.equalsIgnoreCase(response.errNo)) {
							queryInvalid(response);
						} else {
							mListener.onQueryResult(QUERY_RESULT_UNKONWN,
									response);
						}
					}
				});
	}

	public void setNeedToCheckResult(Boolean need) {
		isNeedToCheckResult = need;
	}

	public String getOrderId() {
		return mOrderId;
	}

	/**
	 * Removes pending retry, Alipay result and Alipay query messages, so no delayed query fires
	 * afterwards.
	 */
	public void cancel() {
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs on the looper of the thread that built PayCardUtil. If the weakly held owner has been
	 * collected, incoming messages are dropped.
	 */
	public static class PayHandler extends Handler {
		static final int MSG_RETRY = 0;
		static final int MSG_RETRY_DELAY = 3000;
		static final int MSG_ALI_PAY_SUC = 1;
		static final int MSG_ALI_QUERY = 2;
		protected String mAliPayResult;
		WeakReference<PayCardUtil> mPayUtil;

		public PayHandler(WeakReference<PayCardUtil> payUtil) {
			mPayUtil = payUtil;
		}

		@Override
		public void handleMessage(Message msg) {
			final PayCardUtil util = mPayUtil.get();
			if (util == null) {
				return;
			}
			switch (msg.what) {
			case MSG_RETRY:
				util.setNeedToCheckResult(true);
				// The count rises before queryEx, so queryRetry sees how many retries have already
				// run.
				util.mQueryCnt++;
				util.queryEx();
				break;
			case MSG_ALI_PAY_SUC:
				mAliPayResult = (String) msg.obj;
				break;
			case MSG_ALI_QUERY:
				try {
					// A missing result, or one that PayResult cannot parse, still falls back to
					// the server query; only the 6000 status skips it.
					if (null != mAliPayResult) {
						PayResult payResult = new PayResult(mAliPayResult);

						String resultStatus = payResult.getResultStatus();

						// resultStatus 为 6000 时按支付失败处理，不再查询
						if (TextUtils.equals(resultStatus, "6000")) {
							util.queryFailed(null);
							util.setNeedToCheckResult(false);
						} else {
							util.queryPayResult();
						}
					} else {
						LogUtil.e(getClass().toString(), "no alipay result");
						util.queryPayResult();
					}
				} catch (Exception e) {
					LogUtil.e(getClass().toString(), "can't parse ali result");
					util.queryPayResult();
				}

				break;

			default:
				break;
			}
		}
	}
}

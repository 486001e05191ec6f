/*
 * Runs a prepay flow in two stages reported through PayListener. pay sends a payment request and
 * maps the server's error number to a PAY_RESULT code; for Alipay or WeChat it also hands off to
 * that SDK and arms a later check. query then checks the outcome: a WeChat pay response stored in
 * WXPayResult triggers a server query at once, otherwise a delayed handler message inspects the
 * Alipay result string kept on PayHandler before querying. Unpaid answers are retried every three
 * seconds through the handler, and the trade number, the isNeedToCheckResult flag, the retry count
 * and that stored string are the state shared between the stages.
 */
package com.ixrovel.remote.search.prepay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.entity.PaymentReqAlipay;
import com.ixrovel.remote.entity.PaymentReqWeixin;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.QueryPaymentResultRequest;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.wxapi.WXPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.List;

public class PayUtil {

    /**
     * Codes for onPayResult; for Alipay and WeChat the OK values mean only that the SDK was handed
     * the payment, not that it was completed.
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
    public static int PAY_RESULT_NEEDREFRESH = 9;


    /**
     * Codes for onQueryResult; UNKONWN shares the value 0 with PAY_RESULT_UNKOWN.
     */
    public static int QUERY_RESULT_UNKONWN = PAY_RESULT_UNKOWN;
    public static int QUERY_RESULT_OK = 1;
    public static int QUERY_RESULT_INVALID = 2;
    public static int QUERY_RESULT_FAILED = 3;

    /**
     * The query stage may receive a null response when the outcome is decided locally, as on a
     * WeChat cancel or an Alipay status check, or when the request returned nothing.
     */
    public static interface PayListener {
        public void onPayResult(int result, PaymentResponse paymentResponse);
        public void onQueryResult(int result,QueryPaymentResultResponse queryPaymentResponse);
    }

    PaymentRequest mPaymentRequest;
    QueryPaymentResultRequest mQueryRequest;
    /**
     * Trade number from the last pay response for Alipay or WeChat, used by every later server
     * query.
     */
    String mTradeNo;

    /**
     * queryEx does nothing while this is false; it is set when an SDK payment starts and cleared
     * when a query answer arrives.
     */
    Boolean isNeedToCheckResult = false;

    PayListener mListener;

    /**
     * The handler holds this instance only through a weak reference, so messages that arrive after
     * it is collected are dropped.
     */
    PayHandler mHandler;
    Context mContext;

    private IWXAPI msgApi;

    public PayUtil(Context c, PayListener listener) {
        mContext = c;
        mListener = listener;

        mHandler = new PayHandler(new WeakReference<PayUtil>(this));

        msgApi = WXPayModel.initWXApi(c);
    }

    /**
     * Reached only for errNo 200 and chooses by the channel echoed in the response, compared
     * case-insensitively with the enum names; a channel matching none of the three reports
     * nothing.
     */
    void paySucess(PaymentResponse result) {
        String channel = result.paymentReq.paymentChannel;
        if (PaymentRequest.METHOD_PAY.balance.toString().equalsIgnoreCase(channel)) {
            if (mListener != null) {
                mListener.onPayResult(PAY_RESULT_BALANCE_OK, result);
            }
        } else if (PaymentRequest.METHOD_PAY.alipay.toString().equalsIgnoreCase(channel)) {
            // The Alipay SDK runs on its own thread, so ALIPAY_OK is reported before the user has
            // finished paying.
            aliPay(result);
            if (mListener != null) {
                mListener.onPayResult(PAY_RESULT_ALIPAY_OK, result);
            }
        } else if (PaymentRequest.METHOD_PAY.weixin.toString().equalsIgnoreCase(channel)) {
            // False when registering the app or sending the request to WeChat fails, and then
            // UNKOWN is reported instead.
            if (weixinPay(result) == false) {
                if (mListener != null) {
                    mListener.onPayResult(PAY_RESULT_UNKOWN, result);
                }
            } else {
                if (mListener != null) {
                    mListener.onPayResult(PAY_RESULT_WEIXIN_OK, result);
                }
            }
        }
    }

    /**
     * The trade number and the check flag are set before the SDK starts, so a query can find this
     * payment even before the SDK returns.
     */
    void aliPay(PaymentResponse response) {
        mTradeNo = response.tradeNo;
        isNeedToCheckResult = true;

        PaymentReqAlipay reqAlipay = (PaymentReqAlipay)response.paymentReq.paymentReqAlipay;
        final String payInfo = reqAlipay.paymentMsg;

        // Clearing the old string lets the Alipay query step tell an unfinished SDK call apart
        // from the result of an earlier payment.
        mHandler.mAliPayResult = null;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask needs an Activity, so the Context given to the constructor must be one
                // when Alipay is used.
                PayTask alipay = new PayTask((Activity)mContext);
                LogUtil.e(getClass().toString(), "get ali Result directly");
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = PayHandler.MSG_ALI_PAY_SUC;
                msg.obj = result;
                // The handler only stores this string; it is inspected later, when MSG_ALI_QUERY
                // fires.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    boolean weixinPay(PaymentResponse response) {
        mTradeNo = response.tradeNo;

        PaymentReqWeixin reqWeixin = (PaymentReqWeixin)response.paymentReq.paymentReqWeixin;
        isNeedToCheckResult = true;
        // Because of the short-circuit, the pay request is sent only if registration succeeded.
        return msgApi.registerApp("WX_APP_ID_PLACEHOLDER") && msgApi.sendReq(WXPayModel.getPayReq(reqWeixin));
    }

    /**
     * Shared by all instances. With 3, an unpaid result is queried once by query and up to three
     * more times; the fourth unpaid answer reports QUERY_RESULT_FAILED.
     */
    static int mMaxQueryCnt = 3;
    private int mQueryCnt = 0;
    void queryRetry(QueryPaymentResultResponse response) {
        if (mQueryCnt >= mMaxQueryCnt) {
            mListener.onQueryResult(QUERY_RESULT_FAILED, response);
            // Resetting here lets a later retry sequence start from zero even without a new call
            // to query.
            mQueryCnt = 0;
        } else {
            // Removing first keeps at most one retry pending.
            mHandler.removeMessages(PayHandler.MSG_RETRY);
            mHandler.sendEmptyMessageDelayed(PayHandler.MSG_RETRY, PayHandler.MSG_RETRY_DELAY);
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
     * Turns the payment answer into a PAY_RESULT code: a null response or an unlisted errNo
     * becomes UNKOWN, and only 200 goes on to the channel hand-off in paySucess.
     */
    IDataStatusChangedListener<PaymentResponse> mPaymentResponse = new IDataStatusChangedListener<PaymentResponse>() {

        @Override
        public void onDataStatusChanged(BaseRequest<PaymentResponse> data, PaymentResponse result, int status, Throwable e) {
            if (mListener != null) {
                if (result == null) {
                    mListener.onPayResult(PAY_RESULT_UNKOWN, result);
                } else {
                    LogUtil.e(getClass().toString(), "pay result " + result.errNo);
                    if ("200".equalsIgnoreCase(result.errNo)) {
                        paySucess(result);
                    }else if("443".equalsIgnoreCase(result.errNo)){//支付失败
                        mListener.onPayResult(PAY_RESULT_FAILED, result);
                    }else if("419".equalsIgnoreCase(result.errNo)){
                        mListener.onPayResult(PAY_RESULT_NOTUSED,result);
                    }else if(TextUtils.equals(result.errNo,"419")||
                            "442".equalsIgnoreCase(result.errNo)){
                        mListener.onPayResult(PAY_RESULT_NORECORD, result); //无支付记录
                    }else if(TextUtils.equals(result.errNo,"491")){
                        mListener.onPayResult(PAY_RESULT_ALREADY_PAY,result);
                    }else if(TextUtils.equals(result.errNo,"483")
                            ||TextUtils.equals(result.errNo,"488")
                            ||TextUtils.equals(result.errNo,"482")
                            ||TextUtils.equals(result.errNo,"484")
                            ||TextUtils.equals(result.errNo,"486")
                            ||TextUtils.equals(result.errNo,"481")
                            ||TextUtils.equals(result.errNo,"485")
                            ||TextUtils.equals(result.errNo,"487")){
                        mListener.onPayResult(PAY_RESULT_COUNPON_INVALID, result);
                    } else if (TextUtils.equals(result.errNo, "493")) {
                        mListener.onPayResult(PAY_RESULT_NEEDREFRESH, result);
                    } else {
                        if(mListener!=null){
                            mListener.onPayResult(PAY_RESULT_UNKOWN, result);
                        }
                    }
                }
            }
        }
    };

    /**
     * Any answer clears isNeedToCheckResult, and the retry step sets it again. errNo 200 is split
     * by resultCode into success, failure, or unpaid (which goes to queryRetry); 442 is reported
     * as invalid and everything else as unknown.
     */
    IDataStatusChangedListener<QueryPaymentResultResponse> mQueryResponse = new IDataStatusChangedListener<QueryPaymentResultResponse>() {

        @Override
        public void onDataStatusChanged(BaseRequest<QueryPaymentResultResponse> data, QueryPaymentResultResponse result, int status, Throwable e) {
            LogUtil.e(getClass().toString(), "queryAliResult got result");
            isNeedToCheckResult = false;
            if(mListener != null) {
                if (result == null) {
                    mListener.onQueryResult(QUERY_RESULT_UNKONWN,result);
                } else if ("200".equalsIgnoreCase(result.errNo) && QueryPaymentResultResponse.RESULT_CODE.SUCCESS.toString().equalsIgnoreCase(result.resultCode)) {
                    querySuccess(result);
                }else if("200".equalsIgnoreCase(result.errNo) && QueryPaymentResultResponse.RESULT_CODE.FAIL.toString().equalsIgnoreCase(result.resultCode)){
                    queryFailed(result);
                }else if("200".equalsIgnoreCase(result.errNo) && QueryPaymentResultResponse.RESULT_CODE.UNPAY.toString().equalsIgnoreCase(result.resultCode)){
                    queryRetry(result);
                }else if("442".equalsIgnoreCase(result.errNo)){
                    queryInvalid(result);
                } else {
                    mListener.onQueryResult(QUERY_RESULT_UNKONWN, result);
                }
            }
        }
    };

    /**
     * Clears both SDK results before sending, so queryEx cannot act on what an earlier payment
     * left behind; the answer arrives at mPaymentResponse.
     */
    public void pay(PaymentRequest.METHOD_PAY channel, PaymentRequest.TYPE_PAY type, List<Coupon> couponList, Boolean balance) {
        //reset wechat pay result
        WXPayResult.getInstance().setWxPayResp(null);
        //reset ali pay result
        mHandler.mAliPayResult = null;
        mPaymentRequest = new PaymentRequest(mContext, channel, type, couponList, balance);
        mPaymentRequest.get(mPaymentResponse);
    }

    /**
     * Returns false and clears the flag when there is no trade number, when no check is armed, or
     * when the user cancelled in WeChat; otherwise it returns true. A WeChat pay response leads to
     * an immediate server query, while a missing response is taken as Alipay and deferred by one
     * second. A stored response of another type starts nothing but still returns true.
     */
    Boolean queryEx() {
        String tradeNo = mTradeNo;
        if (!TextUtils.isEmpty(tradeNo) && isNeedToCheckResult) {
            BaseResp resp = WXPayResult.getInstance().getWxPayResp();
            if (resp != null) {
                if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    //cancelled by user, no need to query, result is failed
                    if (resp.errCode == -2) {
                        mListener.onQueryResult(QUERY_RESULT_FAILED, null);
                        setNeedToCheckResult(false);
                        return false;
                    }
                    //if errCode is 0, need to query
                    //also need to query for other codes
                    mQueryRequest = new QueryPaymentResultRequest(mContext, tradeNo);
                    mQueryRequest.get(mQueryResponse);
                }
            } else {
                LogUtil.e(getClass().toString(), "send ali query message");
                mHandler.removeMessages(PayHandler.MSG_ALI_QUERY);
                // Replacing any pending message keeps one delayed check; when it fires, the
                // handler looks at the stored Alipay string.
                mHandler.sendEmptyMessageDelayed(PayHandler.MSG_ALI_QUERY, 1000);
            }
        } else {
            setNeedToCheckResult(false);
            return false;
        }
        return true;
    }

    /**
     * Resets the retry count so each call starts with the full retry budget.
     */
    public Boolean query() {
        mQueryCnt = 0;
        return queryEx();
    }

    /**
     * Reports a WeChat user cancel to the listener as FAILED and returns true. Any other response,
     * or none, returns false without telling the listener. Unlike queryEx, it leaves the check
     * flag unchanged.
     */
    public boolean isBackFromWeChat() {
        BaseResp resp = WXPayResult.getInstance().getWxPayResp();
        boolean res = false;
        if (resp != null) {
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                //cancelled by user, no need to query, result is failed
                if (resp.errCode == -2) {
                    mListener.onQueryResult(QUERY_RESULT_FAILED, null);
                    res = true;
                }
            }
        }

        return res;
    }

    /**
     * Asks the server by the current trade number; the answer goes to mQueryResponse, the same
     * handler the WeChat path uses.
     */
    protected void queryAliResult() {
        LogUtil.e(getClass().toString(), "queryAliResult");
        mQueryRequest = new QueryPaymentResultRequest(mContext, mTradeNo);
        mQueryRequest.get(mQueryResponse);
    }

    public void setNeedToCheckResult(Boolean b) {
        isNeedToCheckResult = b;
    }

    public void cancel() {
        // Passing null removes every queued retry, Alipay result and Alipay query message from the
        // handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * PayUtil, so that thread must have one, and all messages below run there.
     */
    public static class PayHandler extends Handler {
        static final int MSG_RETRY = 0;
        static final int MSG_ALI_PAY_SUC = 1;
        static final int MSG_ALI_QUERY = 2;
        static final int MSG_RETRY_DELAY = 3000;
        /**
         * Raw Alipay result string. It stays null until the SDK thread delivers it and is reset by
         * pay and aliPay.
         */
        protected String mAliPayResult;
        WeakReference<PayUtil> mPayUtil;

        public PayHandler(WeakReference<PayUtil> util) {
            mPayUtil = util;
        }
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e(getClass().toString(), "get the message " + msg.what);
            final PayUtil util = mPayUtil.get();
            if (util == null) {
                return;
            }
            switch (msg.what) {
                case MSG_RETRY:
                    // Re-arms the flag that the unpaid answer cleared; otherwise queryEx would
                    // return at once without querying.
                    util.setNeedToCheckResult(true);
                    // The count is raised before the query, so queryRetry compares the attempt
                    // just made with the limit.
                    util.mQueryCnt++;
                    util.queryEx();
                    break;
                case MSG_ALI_PAY_SUC:
                    mAliPayResult = (String) msg.obj;
                    break;
                case MSG_ALI_QUERY:
                    try{
                        // A status of 6000 is reported as failed without asking the server. Any
                        // other status, a missing string, or a string that cannot be parsed falls
                        // through to a server query.
                        if (mAliPayResult != null) {
                            PayResult aliPayResult = new PayResult(mAliPayResult);
                            if (TextUtils.equals(aliPayResult.getResultStatus(), "6000")) {
                                util.queryFailed(null);
                                util.setNeedToCheckResult(false);
                            } else {
                                LogUtil.e(getClass().toString(), "not 6000");
                                util.queryAliResult();
                            }
                        } else {
                            LogUtil.e(getClass().toString(), "no alipay result");
                            util.queryAliResult();
                        }
                    }catch (Exception e){
                        LogUtil.e(getClass().toString(), "can't parse ali result");
                        util.queryAliResult();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}

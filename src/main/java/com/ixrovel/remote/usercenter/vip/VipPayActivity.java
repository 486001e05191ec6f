/*
 * Runs the payment step for a VIP membership spot. It places an order on the server, hands the
 * returned payment request to WeChat or Alipay, and then confirms the outcome by querying the
 * server with the trade number. Payment leaves the app, so the check is driven from onResume,
 * which reads the WeChat response holder or the Alipay string kept on PayHandler. PayHandler
 * carries the delayed Alipay check and the UNPAY retries, and it shares mTradeNo,
 * misNeedToCheckResult and mQueryCnt with the activity. A failure shows a dialog that can cancel
 * the order or query again, and leaving with an open order cancels that order first.
 */
package com.ixrovel.remote.usercenter.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MemberSpotInfo;
import com.ixrovel.remote.entity.PaymentReqAlipay;
import com.ixrovel.remote.entity.PaymentReqWeixin;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.CancelMemberSpotRequest;
import com.ixrovel.remote.request.OrderMemberSpotRequest;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.QueryPaymentResultRequest;
import com.ixrovel.remote.response.CancelMemberSoptResponse;
import com.ixrovel.remote.response.OrderMemberSpotResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.search.prepay.AlipayFragment;
import com.ixrovel.remote.search.prepay.PayFailDialog;
import com.ixrovel.remote.search.prepay.PayResult;
import com.ixrovel.remote.search.prepay.WXFragment;
import com.ixrovel.remote.search.prepay.WXPayModel;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;
import com.ixrovel.remote.wxapi.WXPayResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VipPayActivity extends BaseActivity {

    /**
     * Both fragments are looked up in initPayFragment, but confirmPay reads only the Alipay
     * fragment's checked state to choose the channel.
     */
    WXFragment mWXFragment;
    AlipayFragment mAlipayFragment;

    @Bind(R.id.textview_cancel)
    TextView mCancelText;
    @Bind(R.id.textview_confirm)
    TextView mConfirmText;

    @Bind(R.id.textview_vip_date)
    TextView mVipDateText;

    /**
     * Filled from the launching Intent in initValues. confirmPay and initVipDate assume these
     * values are present, and they expect the times in the pattern yyyy-MM-dd HH:mm:ss.
     */
    MemberSpotInfo mMemberSpotInfo;
    String mStartTime;
    String mEndTime;
    String mPlateNo;
    String mReOrderFlag;

    /**
     * Intent extra keys that the caller sets before starting this activity; initValues reads each
     * of them once.
     */
    public static final String KEY_SPOTINFO ="com.ixrovel.ddtc.usercenter.vip.VipPayActivity.SPOTINFO";
    public static final String KEY_STARTTIME ="com.ixrovel.ddtc.usercenter.vip.VipPayActivity.startTime";
    public static final String KEY_ENDTIME ="com.ixrovel.ddtc.usercenter.vip.VipPayActivity.endTime";
    public static final String KEY_PLATENO ="com.ixrovel.ddtc.usercenter.vip.VipPayActivity.plateNo";
    public static final String KEY_REORDER_FLAG ="com.ixrovel.ddtc.usercenter.vip.VipPayActivity.reorderFlag";

    private PayHandler mPayHandler;

    private String mTradeNo; // 用于查询支付结果
    private String mOrderId = ""; // 当前订单号，为空表示没有需要取消的订单
    /**
     * Gates queryPayResult. It is set when a payment is handed to WeChat or Alipay, and cleared by
     * a success or by the failure dialog, so a later onResume does not query again.
     */
    private Boolean misNeedToCheckResult = false;
    /**
     * Counts retries after an UNPAY answer. It is reset to 0 when a query sequence ends.
     */
    private int mQueryCnt = 0;

    /**
     * Retry limit for UNPAY answers. With a limit of 3, the code makes one query plus three
     * retries, 3000 ms apart, before it shows the failure dialog.
     */
    static int mMaxQueryCnt = 3;
    /**
     * Created by WXPayModel.initWXApi in initValues; weixinPay registers with it and sends the
     * payment request through it.
     */
    private IWXAPI msgApi; // 调用微信API所需

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        ButterKnife.bind(this);

        // initValues has to run first, because it fills the times read by initVipDate and creates
        // the msgApi and mPayHandler used later.
        initValues();
        initCancel();
        initConfirm();
        initVipDate();
        initPayFragment();
    }

    void initValues() {
        // 将前一个activity传递过来的信息取出来
        mMemberSpotInfo = (MemberSpotInfo) getIntent().getSerializableExtra(KEY_SPOTINFO);
        mStartTime = getIntent().getStringExtra(KEY_STARTTIME);
        mEndTime = getIntent().getStringExtra(KEY_ENDTIME);
        mPlateNo = getIntent().getStringExtra(KEY_PLATENO);
        mReOrderFlag = getIntent().getStringExtra(KEY_REORDER_FLAG);

        // resister to wx
        msgApi = WXPayModel.initWXApi(this);

        // initHandler
        mPayHandler = new PayHandler(new WeakReference<>(this));
    }

    void initCancel() {
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so an order that is already open is
                // cancelled before the activity leaves.
                onBackPressed();
            }
        });
    }

    void initConfirm() {
        mConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPay();
            }
        });
    }

    /**
     * Places the order and then starts payment. The server callback stores the order id and passes
     * the response to pay; on failure it hides loading and reports the error. WeChat is the
     * channel unless the Alipay fragment is checked.
     */
    void confirmPay() {

        // 默认是weixin支付
        String paymentChannel = PaymentRequest.METHOD_PAY.weixin.toString();

        if(mAlipayFragment.isChecked()) {
            paymentChannel = PaymentRequest.METHOD_PAY.alipay.toString();
        }

        // Sends the end time one calendar day later at the same clock time, so 23:59:59 on one day
        // becomes 23:59:59 on the next. If parsing fails, the raw mEndTime is sent unchanged.
        String realEndTime = mEndTime;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dEndTime = dateFormat.parse(mEndTime);
            Calendar cEndTime = Calendar.getInstance();
            cEndTime.setTime(dEndTime);
            cEndTime.add(Calendar.DATE, 1);
            realEndTime = dateFormat.format(cEndTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        OrderMemberSpotRequest req = new OrderMemberSpotRequest(this,
                UserInfoModel.getInstance().getToken(this), mMemberSpotInfo.areaId, mMemberSpotInfo.memberInfo.ruleId,
                mPlateNo, mStartTime, realEndTime, mReOrderFlag, paymentChannel);

        req.get(new IDataStatusChangedListener<OrderMemberSpotResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<OrderMemberSpotResponse> data, OrderMemberSpotResponse response, int dataStatus, Throwable e) {
                // mOrderId is set only on a 200 answer. From then on, back navigation cancels this
                // order before leaving.
                if(response != null && TextUtils.equals(response.errNo, "200")) {
                    mOrderId = response.orderId;
                    pay(response);
                } else {
                    hideLoading();
                    errProc(response);
                }
            }
        });

        // Loading starts once the request is issued, and each failure branch of the callback hides
        // it again.
        sendLoadingMsg();

    }

    /**
     * Clearing both stored results first keeps queryPayResult from acting on an answer left over
     * from an earlier attempt.
     */
    void pay(OrderMemberSpotResponse resp) {

        // 清空weixin返回的结果
        WXPayResult.getInstance().setWxPayResp(null);
        // 清空支付宝返回的结果
        mPayHandler.mAliPayResult = null;

        // The channel comes from the server's payment request, not from the local selection, and
        // any value other than alipay goes to WeChat.
        if (TextUtils.equals(resp.paymentReq.paymentChannel, PaymentRequest.METHOD_PAY.alipay.toString())) {
            aliPay(resp);
        } else {
            weixinPay(resp);
        }
    }

    /**
     * Arms the result check, then runs the Alipay SDK on a worker thread because PayTask.pay
     * blocks until the user finishes. The result string reaches PayHandler as MSG_ALI_PAY_SUC, and
     * the delayed MSG_ALI_QUERY check reads it later.
     */
    void aliPay(OrderMemberSpotResponse response) {

        mTradeNo = response.tradeNo;

        misNeedToCheckResult = true;

        PaymentReqAlipay reqAlipay = response.paymentReq.paymentReqAlipay;
        final String payInfo = reqAlipay.paymentMsg;

        // 用于告诉activity 是否已经成功
        mPayHandler.mAliPayResult = null;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(VipPayActivity.this);
                // 调用支付接口，获取支付结果
                LogUtil.e(getClass().toString(), "get ali Result directly");
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = PayHandler.MSG_ALI_PAY_SUC;
                msg.obj = result;
                mPayHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Hands the request to WeChat, calling sendReq only when registerApp succeeds. The WeChat
     * answer arrives later in WXPayResult and is checked by queryPayResult on resume; pay ignores
     * the returned flag.
     */
    boolean weixinPay(OrderMemberSpotResponse response) {
        boolean ret = false;
        mTradeNo = response.tradeNo;

        PaymentReqWeixin reqWeixin = response.paymentReq.paymentReqWeixin;
        misNeedToCheckResult = true;
        ret = msgApi.registerApp("YOUR_WX_APP_ID") && msgApi.sendReq(WXPayModel.getPayReq(reqWeixin));
        return ret;
    }

    void initVipDate() {

        // Shows the text before the first space of each time, which is the date part of yyyy-MM-dd
        // HH:mm:ss. A time with no space makes indexOf return -1, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException.
        mVipDateText.setText(String.format("VIP有效日期：%s - %s",
                mStartTime.substring(0, mStartTime.indexOf(" ")), mEndTime.substring(0, mEndTime.indexOf(" "))));

    }

    /**
     * Makes the two fragments act as exclusive choices, where selecting one unchecks the other.
     * Alipay starts unchecked, so confirmPay defaults to WeChat.
     */
    void initPayFragment() {
        mWXFragment = (WXFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_pay_weixin);
        mAlipayFragment = (AlipayFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_pay_alipay);
        mWXFragment.enable();
        mAlipayFragment.setChecked(false);
        mWXFragment.setListener(new WXFragment.OnWXSelectedListener() {
            @Override
            public void OnWXSelected(boolean mChecked) {
                mAlipayFragment.setChecked(false);
                mWXFragment.setChecked(true);
            }
        });

        mAlipayFragment.setListener(new AlipayFragment.OnAlipaySelectedListener() {
            @Override
            public void OnAlipaySelected(boolean mChecked) {
                mWXFragment.setChecked(false);
                mAlipayFragment.setChecked(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat or Alipay lands here, so this is where the payment outcome is
        // checked; the returned flag is not used.
        if (queryPayResult()) {
        }
    }

    @Override
    protected void onPause() {
        hideLoading();
        // Dropping pending messages stops retries and the delayed Alipay check while the activity
        // is hidden. The next onResume schedules a fresh check if misNeedToCheckResult is still
        // set.
        mPayHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * 查询支付结果
     *
     * @return 是个true就代表在支付中
     */
    private boolean queryPayResult() {
        boolean queried = false;

        // Nothing happens unless a payment was handed off and a trade number exists.
        if (misNeedToCheckResult && !TextUtils.isEmpty(mTradeNo)) {

            // A stored WeChat response selects the WeChat branch. If none is stored, the check
            // falls to Alipay, since pay clears the WeChat holder before every payment.
            BaseResp wxResp = WXPayResult.getInstance().getWxPayResp();
                if (wxResp != null ) {

                // Only a response of type 5 is acted on. Its errCode -2 opens the failure dialog
                // directly, and any other errCode is confirmed with the server through queryEx. A
                // response of any other type reports true without querying.
                if(wxResp.getType() == 5) {
                    if(wxResp.errCode == -2) {
                        // 用户取消
                        queryFailed(null);
                    } else{
                        queryEx();
                        queried = true;
                    }
                }  else {
                    queried = true;
                }
            } else {

                LogUtil.e(getClass().toString(), "send ali query message");

                // 延迟1秒后处理支付宝的结果
                mPayHandler.removeMessages(PayHandler.MSG_ALI_QUERY);
                mPayHandler.sendEmptyMessageDelayed(PayHandler.MSG_ALI_QUERY, 1000);

                sendLoadingMsg();
                queried = true;
            }
        }

        return queried;
    }

    // 接口查询confirm结果
    private void queryEx() {
        // Asks the server for the state of mTradeNo and dispatches on errNo and resultCode. 200
        // with SUCCESS ends the flow, 200 with FAIL and errNo 442 open the failure dialog, and 200
        // with UNPAY retries. Anything else, including a null response, goes to errProc.
        QueryPaymentResultRequest req = new QueryPaymentResultRequest(this, mTradeNo);

        req.get(new IDataStatusChangedListener<QueryPaymentResultResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryPaymentResultResponse> data, QueryPaymentResultResponse response, int dataStatus, Throwable e) {
                if (response == null) {
                    hideLoading();
                    errProc(response);
                } else if ("200".equalsIgnoreCase(response.errNo) && QueryPaymentResultResponse.RESULT_CODE.SUCCESS.toString().equalsIgnoreCase(response.resultCode)) {
                    hideLoading();
                    querySuccess(response);
                } else if ("200".equalsIgnoreCase(response.errNo) && QueryPaymentResultResponse.RESULT_CODE.FAIL.toString().equalsIgnoreCase(response.resultCode)) {
                    hideLoading();
                    queryFailed(response);
                } else if ("200".equalsIgnoreCase(response.errNo) && QueryPaymentResultResponse.RESULT_CODE.UNPAY.toString().equalsIgnoreCase(response.resultCode)) {
                    // Loading stays shown here, because queryRetry either schedules another query
                    // or hides it when it gives up.
                    queryRetry(response);
                } else if ("442".equalsIgnoreCase(response.errNo)) {
                    hideLoading();
                    queryInvalid(response);
                } else {
                    hideLoading();
                    errProc(response);
                }
            }
        });

        sendLoadingMsg();
    }

    void queryRetry(QueryPaymentResultResponse response) {
        // 重新查询
        if (mQueryCnt >= mMaxQueryCnt) {
            hideLoading();
            queryFailed(response);
            mQueryCnt = 0;
        } else {
            // Replacing any queued retry keeps at most one retry pending at a time.
            mPayHandler.removeMessages(PayHandler.MSG_RETRY);
            mPayHandler.sendEmptyMessageDelayed(PayHandler.MSG_RETRY, PayHandler.MSG_RETRY_DELAY);
        }
    }

    void querySuccess(QueryPaymentResultResponse response) {

        // Clearing the flag stops onResume from checking again after the flow is left.
        misNeedToCheckResult = false;
        mQueryCnt = 0;
        ToastUtil.showToast(this, "您已支付成功，请到用户中心VIP卡券页面查看");
        quitFlow(false);
    }

    /**
     * The response argument is unused, so FAIL, an invalid trade, a WeChat cancel, Alipay status
     * 6000 and exhausted retries all lead to the same dialog.
     */
    void queryFailed(QueryPaymentResultResponse response) {
        showPayFailDialog();
    }

    void queryInvalid(QueryPaymentResultResponse response) {
        showPayFailDialog();
    }

    private void showPayFailDialog(){

        // Resetting here means no automatic check runs on resume while the dialog is open;
        // doCancel sets the flag again.
        misNeedToCheckResult = false;
        mQueryCnt = 0;
        final PayFailDialog dialog = new PayFailDialog(this);
        dialog.setClicklistener(new PayFailDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                CancelMemberSpotRequest req = new CancelMemberSpotRequest(VipPayActivity.this,
                        UserInfoModel.getInstance().getToken(VipPayActivity.this), mOrderId);
                showLoading();
                req.get(new IDataStatusChangedListener<CancelMemberSoptResponse>() {
                    @Override
                    public void onDataStatusChanged(BaseRequest<CancelMemberSoptResponse> data, CancelMemberSoptResponse response, int dataStatus, Throwable e) {
                        hideLoading();
                    }
                });
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                // The flag has to be set again before calling queryPayResult, since
                // showPayFailDialog cleared it and the call would otherwise do nothing.
                misNeedToCheckResult = true;
                queryPayResult();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // An empty mOrderId means no order was placed yet, so the activity closes the normal way.
        if (TextUtils.isEmpty(mOrderId)) {
            // 没有订单直接退出
            super.onBackPressed();
        } else {
            // 有订单，退出前取消
            LogUtil.e(getClass().toString(), mOrderId);
            CancelMemberSpotRequest req = new CancelMemberSpotRequest(this,
                    UserInfoModel.getInstance().getToken(this), mOrderId);
            // goBack runs for any answer, including a failed request, so leaving never waits on a
            // successful cancel.
            req.get(new IDataStatusChangedListener<CancelMemberSoptResponse>() {
                @Override
                public void onDataStatusChanged(BaseRequest<CancelMemberSoptResponse> data, CancelMemberSoptResponse response, int dataStatus, Throwable e) {
                    goBack();
                }
            });
        }
    }

    private void goBack() {
        // Clearing the id before finish makes a repeated back press close directly instead of
        // sending another cancel request.
        mOrderId = "";
        finish();
    }

    /**
     * A static class holding a weak reference, so queued messages do not keep the activity
     * reachable. The retry and query cases reach the activity through get().
     */
    public static class PayHandler extends Handler {

        static final int MSG_RETRY = 0;
        static final int MSG_ALI_PAY_SUC = 1;
        static final int MSG_ALI_QUERY = 2;

        /**
         * Delay in milliseconds between UNPAY retries.
         */
        static final int MSG_RETRY_DELAY = 3000;
        WeakReference<VipPayActivity> mPayActivity;

        /**
         * Raw Alipay result string: written on MSG_ALI_PAY_SUC, read on MSG_ALI_QUERY and cleared
         * by pay, with null meaning no result has arrived.
         */
        protected String mAliPayResult;

        public PayHandler(WeakReference<VipPayActivity> activity) {
            this.mPayActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.e(getClass().toString(), "get the message " + msg.what);

            switch (msg.what) {
                case MSG_RETRY:
                    // Sets the flag again and raises the counter before each retry query, which is
                    // the count queryRetry compares with mMaxQueryCnt.
                    mPayActivity.get().misNeedToCheckResult = true;
                    mPayActivity.get().mQueryCnt++;
                    mPayActivity.get().queryEx();
                    break;
                case MSG_ALI_PAY_SUC:
                    // 支付宝发出的同步收到结果
                    mAliPayResult = (String) msg.obj;
                    break;
                case MSG_ALI_QUERY:
                    try {
                        // Only status 6000 is taken as a failure without asking the server. Any
                        // other status, a missing result or a string PayResult cannot parse falls
                        // back to queryEx.
                        if(mAliPayResult != null) {
                            PayResult payResult = new PayResult(mAliPayResult);
                            if(TextUtils.equals(payResult.getResultStatus(), "6000")) {
                                mPayActivity.get().hideLoading();
                                mPayActivity.get().queryFailed(null);
                            } else {
                                LogUtil.e(getClass().toString(), "not 6000");
                                mPayActivity.get().queryEx();
                            }
                        } else {
                            LogUtil.e(getClass().toString(), "no alipay result");
                            mPayActivity.get().queryEx();
                        }
                    } catch (Exception e) {
                        LogUtil.e(getClass().toString(), "can't parse ali result");
                        mPayActivity.get().queryEx();
                    }
                default:
                    break;
            }
        }
    }


}

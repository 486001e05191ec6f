/*
 * Runs the payment step at the end of a parking-spot rental. It fetches the order for the rented
 * lock and shows either the pay fragment or the retry fragment, then starts payment through
 * PayUtil. On success it reloads the user profile, loads share-parking info and hands off to the
 * completion screen. onResume drives the flow: it first asks PayUtil whether a pending payment
 * result needs querying, then reads the persisted paying flag in UserInfoModel ("refreshing",
 * "paying" or "finish") to decide whether to resume a user refresh or fetch the order again.
 * Network callbacks chain into one another, and the coupon and detail return flags stop onResume
 * from restarting the flow after those child screens close.
 */
package com.ixrovel.remote.rent.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.OperStateModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.rent.proof.CarPortCompleteActivity;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.PaymentRequestRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.request.ShareParkingRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.response.ShareParkingResponse;
import com.ixrovel.remote.search.prepay.PayFailDialog;
import com.ixrovel.remote.search.prepay.PayResult;
import com.ixrovel.remote.search.prepay.PayUtil;
import com.ixrovel.remote.search.prepay.RefreshPaymentFragment;
import com.ixrovel.remote.usercenter.coupon.MyCouponListActivity;
import com.ixrovel.remote.util.AppUtil;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CarPortCompletePayActivity extends BaseActivity
        implements RefreshPaymentFragment.RefreshPaymentFragmentListener,
        ParkCompletePayFragment.ParkCompletePayListener, PayUtil.PayListener {
    
    private final static String TAG = "CarPortCompletePayActivity";
    private static final int WHAT_ALIPAY = 1001;
    private RefreshPaymentFragment mRefreshPaymentFragment;
    private ParkCompletePayFragment mPayFragment;
    
    /**
     * Passed to startActivityForResult and matched in onActivityResult. The two values must stay
     * distinct so the coupon and detail returns set different flags.
     */
    public static final int couponListRequestCode = 0;
    public static final int detailRequestCode = 1;
    private LockInfoModel mCurrentLockInfo;
    /**
     * Set only in PayforLockSuccess. gotoDetail and selectCoupon read it, and gotoCarPortConfirm
     * quits the flow when it is still null.
     */
    private PaymentRequestResponse mCurrentPaymentResponse; // 当前页面需要展示的结果

    Handler mHandler;
    PayUtil mPayUtil;
    /**
     * Set by onPayResult after a balance payment so that refreshUserInfo picks
     * mBalanceRefreshUserInfoListener. That listener clears it again once the refresh succeeds.
     */
    private boolean isBalancePay = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carportcomplete_pay);
        initViews();
    
        // PayUtil and the handler are created after the views. onResume, which runs after
        // onCreate, relies on both being ready.
        mPayUtil = new PayUtil(this, this);
        mHandler = new CarPortCompletePayHandler(this);
    }
    
    private void initViews() {
        // Both fragments are declared in the layout, so this lookup only works after
        // setContentView. The casts depend on the layout ids holding these exact fragment types.
        mRefreshPaymentFragment =
                (RefreshPaymentFragment)getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_carportrefresh_container);
        mRefreshPaymentFragment.setListener(this);
        
        mPayFragment =
                (ParkCompletePayFragment)getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_carportpay_container);
        // The listener is assigned straight to the fragment field. Without it, the pay,
        // selectCoupon and gotoDetail callbacks would never reach this activity.
        mPayFragment.mListener = this;
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "onResume");
        super.onResume();

        // A true result means PayUtil has a payment result to query, and the flow then waits for
        // onQueryResult instead of reloading the order.
        boolean res = refreshPayResult();
        if (res) {
            // OK
        } else {
            // 后退状态判断
            if (mIsBackFromCoupons) {
                mIsBackFromCoupons = false;
            } else if (mIsBackFromDetail) {
                mIsBackFromDetail = false;
            } else {
                // Both fragments are hidden while data reloads, so neither stale order data nor
                // the retry view shows until a response arrives.
                getSupportFragmentManager().beginTransaction()
                        .hide(mRefreshPaymentFragment)
                        .hide(mPayFragment)
                        .commitAllowingStateLoss();
                
                // "refreshing" is written by onQueryResult once a payment is confirmed. Resuming
                // in that state means only the user-profile refresh is left to do.
                if (UserInfoModel.getInstance().getPaying(CarPortCompletePayActivity.this) != null
                        && UserInfoModel.getInstance().getPaying(CarPortCompletePayActivity.this).
                        equalsIgnoreCase("refreshing")) {
                    refreshUserInfo();
                } else {
                    mCurrentLockInfo =
                            UserInfoModel.getInstance().getUsingRentLockInfoModel(this);

                    // With no rented lock there is nothing to pay, so the flag is set to "finish"
                    // and the flow is left.
                    if (mCurrentLockInfo == null) {
                        UserInfoModel.getInstance().setPaying(CarPortCompletePayActivity.this,
                                "finish");
                        quitFlow(false);
                    } else {
                        UserInfoModel.getInstance().setPaying(CarPortCompletePayActivity.this, "paying");
                        LogUtil.e(getClass().toString(), "onResume refresh payinfo");
                        refreshPayInfo();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Drops all pending handler messages and cancels PayUtil work, so results do not arrive
        // while the screen is paused. onResume queries again afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mPayUtil.cancel();
        super.onPause();
    }

    /**
     * 检查返回支付结果的情况
     * @return true: 检查完成，有返回结果  false: 检查完成，无返回结果
     */
    private Boolean refreshPayResult() {
        // When a query starts, the loading indicator is shown here and hidden in onQueryResult.
        Boolean result = mPayUtil.query();
        if (result) {
            sendLoadingMsg();
        }
        return result;
    }

    /**
     * The dialog offers two paths. Confirm just closes it so the user can pay again. Cancel
     * re-arms PayUtil's result check and queries again, which ends in onQueryResult.
     */
    private void showPayFailDialog() {
        final PayFailDialog dialog = new PayFailDialog(CarPortCompletePayActivity.this);
        dialog.setClicklistener(new PayFailDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                LogUtil.i(TAG, "重新支付");
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                LogUtil.i(TAG, "已经完成支付");
                dialog.dismiss();
                mPayUtil.setNeedToCheckResult(true);
                refreshPayResult();
            }
        });
    }

    /**
     * 请求刷新订单信息
     */
    protected PaymentRequestRequest mPayforLockRequest;

    /**
     * Routes the order response three ways: 200 shows the pay fragment, 419 refreshes the user and
     * quits, and everything else goes to PayforLockFailed. The literal is on the left of
     * equalsIgnoreCase, so a null errNo simply fails the test.
     */
    protected IDataStatusChangedListener<PaymentRequestResponse> mPayforLockListener =
            new IDataStatusChangedListener<PaymentRequestResponse>() {

                @Override
                public void onDataStatusChanged(BaseRequest<PaymentRequestResponse> requestData,
                                                PaymentRequestResponse responseData,
                                                int status,
                                                Throwable error) {
                    LogUtil.i(TAG, "onResponse...........");
                    hideLoading();
                    if (responseData != null && "200".equalsIgnoreCase(responseData.errNo)) { // OK
                        LogUtil.i(TAG, "刷新订单信息成功");
                        PayforLockSuccess(responseData);
                    } else if (responseData != null && TextUtils.equals(responseData.errNo, "419")) {
                        refreshUserInfoWhenError();
                    } else {
                        LogUtil.i(TAG, "刷新订单信息失败");
                        PayforLockFailed(responseData);
                    }
                }
            };
    
    void refreshPayInfo() {
        LogUtil.i(TAG, "refreshPayInfo");
        // Without a lock id no order can be requested, so the flow quits instead of sending a
        // request.
        if (mCurrentLockInfo == null || mCurrentLockInfo.getLockId() == null) {
            quitFlow(false);
            return;
        }
        // The order request carries the lock id, today's date string and the current operation
        // state from OperStateModel.
        mPayforLockRequest = new PaymentRequestRequest(this,
                        mCurrentLockInfo.getLockId(),
                        DateUtil.getSimpleDateString(),
                        OperStateModel.getInstance().getRequestState(this));
        
        mPayforLockRequest.get(mPayforLockListener);
        // The loading indicator shown here is hidden at the top of mPayforLockListener, whatever
        // the outcome.
        sendLoadingMsg();
    }

    /**
     * 获取订单信息成功
     * @param responseData
     */
    private void PayforLockSuccess(PaymentRequestResponse responseData) {
        // 刷新数据，PayFragment显示，pay一下
        LogUtil.i(TAG, "PayforLockSuccess");
        mCurrentPaymentResponse = responseData;
        // The fragment receives the previous coupon and returns the one to keep. Reassigning the
        // field lets the fragment decide which coupon stays selected after each refresh.
        mSelectedCoupon = mPayFragment.initValues(responseData, mSelectedCoupon);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding both fragments and then showing the pay fragment leaves exactly one visible,
        // whatever the earlier state. commitAllowingStateLoss lets this run from a network
        // callback even after state has been saved.
        ft.hide(mPayFragment).hide(mRefreshPaymentFragment).show(mPayFragment).commitAllowingStateLoss();
        
        // When the fragment reports a VIP-paid order, balance payment starts at once without a
        // user tap.
        if (mPayFragment.isVipPayed()) {
            pay(PaymentRequest.METHOD_PAY.balance.toString());
        }
    }

    private void PayforLockFailed(PaymentRequestResponse responseData) {
        LogUtil.i(TAG, "PayforLockFailed");
        // Codes 410 and 406 go to errProc, and 419 marks the flow finished and quits. Any other
        // failure, including a null response, shows the retry fragment so the user can call
        // refreshPayment.
        if (responseData != null
                && (responseData.errNo.equalsIgnoreCase("410")
                || responseData.errNo.equalsIgnoreCase("406"))) {
            // 错误提示
            errProc(responseData);
        } else if (responseData != null && responseData.errNo.equalsIgnoreCase("419")) {
            UserInfoModel.getInstance().setPaying(CarPortCompletePayActivity.this,
                    "finish");
            quitFlow(false);
        } else {
            // 重试页面（刷新和重试）
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(mPayFragment).hide(mRefreshPaymentFragment).show(mRefreshPaymentFragment).commitAllowingStateLoss();
        }
    }
    
    /**
     * Yields zero or one coupon, depending on whether one is selected.
     */
    List<Coupon> generateCouponList() {
        List<Coupon> coupons = new ArrayList<Coupon>();
        if (mSelectedCoupon != null) {
            coupons.add(mSelectedCoupon);
        }
        return coupons;
    }

    @Override
    public void pay(String chargeMode) {
        // Each branch shows loading and calls PayUtil with the rentFee type, the coupon list and
        // the fragment's use-balance choice. The two external methods first check that their app
        // package is installed and only show a toast if it is missing. An unmatched chargeMode
        // does nothing and shows no loading.
        if (TextUtils.equals(chargeMode, PaymentRequest.METHOD_PAY.weixin.toString())) {
            // WX支付
            LogUtil.i(TAG, "微信支付");
            boolean wxExit = AppUtil.checkApkExist(CarPortCompletePayActivity.this, "com.tencent.mm");
            if (!wxExit) {
                ToastUtil.showToast(CarPortCompletePayActivity.this, R.string.text_toast_no_wx);
            } else {
                showLoading();
                mPayUtil.pay(PaymentRequest.METHOD_PAY.weixin,
                             PaymentRequest.TYPE_PAY.rentFee,
                             generateCouponList(),
                             mPayFragment.getUseBalance());
            }
        } else if (TextUtils.equals(chargeMode, PaymentRequest.METHOD_PAY.alipay.toString())) {
            // 阿里支付
            LogUtil.i(TAG, "支付宝支付");
            boolean alipayExit = AppUtil.checkApkExist(CarPortCompletePayActivity.this, "com.eg.android.AlipayGphone");
            if (!alipayExit) {
                ToastUtil.showToast(CarPortCompletePayActivity.this, R.string.text_toast_no_alipay);
            } else {
                showLoading();
                mPayUtil.pay(PaymentRequest.METHOD_PAY.alipay,
                             PaymentRequest.TYPE_PAY.rentFee,
                             generateCouponList(),
                             mPayFragment.getUseBalance());
            }
        } else if (TextUtils.equals(chargeMode, PaymentRequest.METHOD_PAY.balance.toString())) {
            LogUtil.e(getClass().toString(), "showLoading when balance pay");
            showLoading();
            // The balance path needs no external app, so it skips the install check.
            mPayUtil.pay(PaymentRequest.METHOD_PAY.balance,
                    PaymentRequest.TYPE_PAY.rentFee,
                    generateCouponList(),
                    mPayFragment.getUseBalance());
        }
    }

    @Override
    public void refreshPayment() {
        // 刷新数据
        refreshPayInfo();
    }

    private RefreshUserInfoRequest mRefreshUserInfoRequest;

    /**
     * 刷新用户信息的结果处理
     */
    private IDataStatusChangedListener<LoginResponse> mRefreshUserInfoListener =
            new IDataStatusChangedListener<LoginResponse>() {

                // On 200 the cached profile is replaced: reset, then refilled from the response.
                // The paying flag becomes "finish" and the operation state becomes normal, and
                // only then does the share-parking request run. Any other result goes to
                // refreshUserInfoFailed.
                @Override
                public void onDataStatusChanged(BaseRequest<LoginResponse> requestData,
                                                LoginResponse responseData,
                                                int status,
                                                Throwable error) {
                    hideLoading();
                    if (responseData != null && "200".equalsIgnoreCase(responseData.errNo)) { // OK
                        LogUtil.i(TAG, "刷新用户信息成功");
                        UserInfoModel.getInstance().reset(CarPortCompletePayActivity.this);
                        UserInfoModel instance = UserInfoModel.getInstance();
                        instance.setWithLoginResp(CarPortCompletePayActivity.this, responseData);
                        UserInfoModel.getInstance().setPaying(CarPortCompletePayActivity.this,
                                "finish");
                        // 设定业务状态为normal
                        OperStateModel.getInstance().setOperState(CarPortCompletePayActivity.this, OperStateModel.OperStateModelValue.normal.toString());
                        getShareParkingInfo();
                    } else {
                        refreshUserInfoFailed(responseData);
                    }
                }
            };

    /**
     * 订单信息返回419时刷新用户信息，成功后退出流程
     */
    IDataStatusChangedListener<LoginResponse> mRefreshUserInfoListenerWhenError =
            new IDataStatusChangedListener<LoginResponse>() {

                // Same profile update as mRefreshUserInfoListener, but it quits the flow
                // afterwards instead of loading share-parking info. It is used after the order
                // request returns 419.
                @Override
                public void onDataStatusChanged(BaseRequest<LoginResponse> requestData,
                                                LoginResponse responseData,
                                                int status,
                                                Throwable e) {
                    hideLoading();
                    if (responseData != null && "200".equalsIgnoreCase(responseData.errNo)) { // OK
                        LogUtil.i(TAG, "刷新用户信息成功");
                        UserInfoModel.getInstance().reset(CarPortCompletePayActivity.this);
                        UserInfoModel instance = UserInfoModel.getInstance();
                        instance.setWithLoginResp(CarPortCompletePayActivity.this, responseData);
                        UserInfoModel.getInstance().setPaying(
                                CarPortCompletePayActivity.this,
                                "finish");
                        // 设定业务状态为normal
                        OperStateModel.getInstance().setOperState(CarPortCompletePayActivity.this, OperStateModel.OperStateModelValue.normal.toString());
                        quitFlow(false);
                    } else {
                        refreshUserInfoFailed(responseData);
                    }
                }
            };
    
    private IDataStatusChangedListener<LoginResponse> mBalanceRefreshUserInfoListener =
            new IDataStatusChangedListener<LoginResponse>() {

                @Override
                public void onDataStatusChanged(BaseRequest<LoginResponse> requestData,
                                                LoginResponse responseData,
                                                int status,
                                                Throwable e) {
                    // Unlike the other two listeners, it hides loading only on failure. On success
                    // the indicator stays up while getShareParkingInfo continues and hides it in
                    // its own listener.
                    if (responseData != null && "200".equalsIgnoreCase(responseData.errNo)) { // OK
                        UserInfoModel.getInstance().reset(CarPortCompletePayActivity.this);
                        UserInfoModel instance = UserInfoModel.getInstance();
                        instance.setWithLoginResp(CarPortCompletePayActivity.this, responseData);
                        UserInfoModel.getInstance().setPaying(
                                CarPortCompletePayActivity.this,
                                "finish");
                        // 设定业务状态为normal
                        OperStateModel.getInstance().setOperState(
                                CarPortCompletePayActivity.this,
                                OperStateModel.OperStateModelValue.normal.toString());
                        getShareParkingInfo();
                        isBalancePay = false;
                    } else {
                        hideLoading();
                        refreshUserInfoFailed(responseData);
                    }
                }
            };

    /**
     * The listener depends on isBalancePay, which onPayResult sets just before this call on a
     * balance success.
     */
    void refreshUserInfo() {
        LogUtil.i(TAG, "refreshUserInfo()");
        mRefreshUserInfoRequest = new RefreshUserInfoRequest(this);
        if (isBalancePay) {
            mRefreshUserInfoRequest.get(mBalanceRefreshUserInfoListener);
        } else {
            mRefreshUserInfoRequest.get(mRefreshUserInfoListener);
        }
        sendLoadingMsg();
    }

    /**
     * Used only for the 419 path from the order listener, so a successful refresh ends the flow.
     */
    void refreshUserInfoWhenError() {
        mRefreshUserInfoRequest = new RefreshUserInfoRequest(this);
        mRefreshUserInfoRequest.get(mRefreshUserInfoListenerWhenError);
        sendLoadingMsg();
    }

    /**
     * Passes the area name, lock id and current order response to the detail screen. On return,
     * detailRequestCode makes onResume keep the current view.
     */
    @Override
    public void gotoDetail() {
        // 带参数跳转
        Intent intent = new Intent(this, PaymentDetailExActivity.class);
        intent.putExtra("areaName", mCurrentLockInfo.getAreaName());
        intent.putExtra("lockId", mCurrentLockInfo.getLockId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("response", mCurrentPaymentResponse);
        intent.putExtras(bundle);
        startActivityForResult(intent, detailRequestCode);
    }

    /**
     * Without an order response the completion screen has no data, so the flow quits.
     */
    void gotoCarPortConfirm(ShareParkingResponse response) {
        LogUtil.i(TAG, "gotoCarPortConfirm()");
        if (mCurrentPaymentResponse == null) {
            quitFlow(false);
            return;
        }
        Intent intent = new Intent(CarPortCompletePayActivity.this,
                CarPortCompleteActivity.class);
        Bundle bundle = new Bundle();
        // Share-parking data is attached only when the response has content. A null response, sent
        // for code 500 or a missing reply, still moves on with just the order data.
        if (response != null && response.content != null) {
            bundle.putSerializable("shareparking", response.content);
        }
        bundle.putSerializable("payment_request_response",
                mCurrentPaymentResponse);
        intent.putExtras(bundle);
        intent.putExtra("area_name", mCurrentLockInfo.getAreaName());
        intent.putExtra("area_id", mCurrentLockInfo.getAreaCode());
        intent.putExtra("flag_first_show", true);
        intent.putExtra("storey", mCurrentLockInfo.getStorey());
        intent.putExtra("area_type", mCurrentLockInfo.getAreaCoType());
        startActivity(intent);
        // Finishing this activity means back navigation from the completion screen does not return
        // to payment.
        finish();
    }

    void refreshUserInfoFailed(LoginResponse responseData) {
        if (responseData != null
                && (responseData.errNo.equalsIgnoreCase("410")
                || !responseData.errNo.equalsIgnoreCase("406"))) {
            // 错误提示
            errProc(responseData);
        } else {
            // 重试页面（刷新和重试）
            new AlertDialog.Builder(CarPortCompletePayActivity.this)
                    .setMessage("您的网络有问题，请重试")
                    .setPositiveButton("重试",
                            new DialogInterface.OnClickListener() {
                                // The retry button calls refreshUserInfo again, which picks its
                                // listener by the current isBalancePay value.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    refreshUserInfo();
                                }
                            }).show();
        }
    }
    
    private ShareParkingRequest mShareParkingRequest;
    
    private IDataStatusChangedListener<ShareParkingResponse> mChangedListener =
            new IDataStatusChangedListener<ShareParkingResponse>() {
                // Since && binds tighter than ||, 200 and 600 both count as success and proceed
                // with the data. A null response or 500 proceeds without share-parking data. Any
                // other code goes to getShareParkingFailed.
                @Override
                public void onDataStatusChanged(BaseRequest<ShareParkingResponse> requestData,
                                                ShareParkingResponse responseData,
                                                int status,
                                                Throwable e) {
                    hideLoading();
                    if (responseData != null && "200".equalsIgnoreCase(responseData.errNo) ||
                        responseData != null && "600".equalsIgnoreCase(responseData.errNo)) { // OK
                        gotoCarPortConfirm(responseData);
                    } else if (responseData != null && !"500".equalsIgnoreCase(responseData.errNo)) {
                        getShareParkingFailed(responseData);
                    } else {
                        gotoCarPortConfirm(null);
                    }
                }
            };

    private void getShareParkingInfo() {
        mShareParkingRequest = new ShareParkingRequest(this);
        mShareParkingRequest.get(mChangedListener);
        sendLoadingMsg();
    }

    private void getShareParkingFailed(ShareParkingResponse responseData) {
        if (responseData != null
                && (responseData.errNo.equalsIgnoreCase("410")
                || !responseData.errNo.equalsIgnoreCase("406"))) {
            // 错误提示
            errProc(responseData);
        } else {
            // 重试页面（刷新和重试）
            new AlertDialog.Builder(CarPortCompletePayActivity.this)
                    .setMessage("您的网络有问题，请重试")
                    .setPositiveButton("重试",
                            new DialogInterface.OnClickListener() {
                                // The retry button repeats the share-parking request, which shows
                                // loading again.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getShareParkingInfo();
                                }
                            }).show();
        }
    }
    
    private static class CarPortCompletePayHandler extends Handler {
        /**
         * Holds the activity weakly so that queued messages do not keep a finished activity
         * reachable. mActivity.get() can therefore return null.
         */
        WeakReference<CarPortCompletePayActivity> mActivity;
        
        CarPortCompletePayHandler(CarPortCompletePayActivity activity) {
            mActivity = new WeakReference<CarPortCompletePayActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_ALIPAY: {
                    // The message object must be the String result handed to PayResult.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(mActivity.get(), "支付成功");
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mActivity.get(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(mActivity.get(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onPayResult(int result, PaymentResponse response) {
        // A balance success needs no external query, so it goes straight to the user refresh with
        // isBalancePay set. Several other outcomes call refreshPayInfo without hiding loading
        // first, and the order listener then hides it.
        if (result == PayUtil.PAY_RESULT_BALANCE_OK) {
            isBalancePay = true;
            refreshUserInfo();
        } else if (result == PayUtil.PAY_RESULT_FAILED) {
            hideLoading();
            final OrderOvertimeDialog dialog =
                    new OrderOvertimeDialog(CarPortCompletePayActivity.this);
            dialog.setPayText(R.string.text_order_lost_out);
            dialog.setConfirmButtonText(R.string.text_order_lost_confirm_out);
            dialog.show();
            // Confirming the overtime dialog reloads the order, so the user pays against fresh
            // amounts.
            dialog.setClicklistener(new OrderOvertimeDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialog.dismiss();
                    refreshPayInfo();
                }
            });
        } else if (result == PayUtil.PAY_RESULT_NORECORD) {
            ToastUtil.showToast(this, "您的订单已过期或不存在");
            refreshPayInfo();
        } else if (result == PayUtil.PAY_RESULT_UNKOWN) {
            hideLoading();
            errProc(response);
        } else if (result == PayUtil.PAY_RESULT_COUNPON_INVALID) {
            ToastUtil.showToast(this, "停车券无效，请重新选择");
            refreshPayInfo();
        } else if (result == PayUtil.PAY_RESULT_NOTUSED) {
            ToastUtil.showToast(this, "您未租用此车位");
            refreshPayInfo();
        } else if (result == PayUtil.PAY_RESULT_NEEDREFRESH) {
            refreshPayInfo();
        }
    }
    
    @Override
    public void onQueryResult(int result, QueryPaymentResultResponse response) {
        hideLoading();
        if (result == PayUtil.QUERY_RESULT_OK) {
            LogUtil.i(TAG, "支付成功");
            // "refreshing" is stored before the refresh starts, so if the activity resumes
            // mid-refresh, onResume repeats the refresh instead of paying again.
            UserInfoModel.getInstance().setPaying(CarPortCompletePayActivity.this,
                    "refreshing");
            refreshUserInfo();
        } else if (result == PayUtil.QUERY_RESULT_INVALID) {
            ToastUtil.showToast(this, "支付结果查询失败，无此订单，请重新支付");
            refreshPayInfo();
        } else if (result == PayUtil.QUERY_RESULT_FAILED) {
            showPayFailDialog();
        } else if (result == PayUtil.QUERY_RESULT_UNKONWN) {
            // An unknown status with no response body is treated like a failure and shows the
            // pay-fail dialog. With a body, errProc handles it.
            if (response == null) {
                showPayFailDialog();
            } else {
                errProc(response);
            }
        }
    }

    // 停车券选择
    Coupon mSelectedCoupon; // 当前选定的优惠券
    /**
     * These Boolean fields are auto-unboxed in onResume. They are set in onActivityResult and
     * cleared by the next onResume.
     */
    Boolean mIsBackFromCoupons = false;
    Boolean mIsBackFromDetail = false;
    
    @Override
    public void selectCoupon() {
        // 带参数跳转
        Intent intent = new Intent(CarPortCompletePayActivity.this, SelectCouponListActivity.class);
        // The coupon screen receives all coupon records from the current order as a Serializable
        // list, along with the id of the current selection as the default.
        Bundle bundle = new Bundle();
        //Serializable数组
        bundle.putSerializable(MyCouponListActivity.KEY_COUPON_LIST,
                (Serializable)mCurrentPaymentResponse.couponRecords);
        intent.putExtras(bundle);
        intent.putExtra("com.ixrovel.ddtc.rent.pay.SelectCouponListActivity.selectCoupone",
                mSelectedCoupon.couponId); // 默认选中值
        startActivityForResult(intent, couponListRequestCode);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case couponListRequestCode:
            // The flag is set even when no data comes back, so cancelling the coupon screen still
            // keeps the current view on resume.
            mIsBackFromCoupons = true;
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                
                // If the key is missing, the selected coupon becomes null and the fragment is
                // refreshed with that null value.
                mSelectedCoupon = (Coupon) bundle.getSerializable(MyCouponListActivity.KEY_COUPON_SELECTED);
                mPayFragment.refreshCoupon(mSelectedCoupon);
            }
            break;
        case detailRequestCode:
            // Nothing is read back from the detail screen; the flag only stops onResume from
            // reloading.
            mIsBackFromDetail = true;
            break;
        default:
            break;
        }
    }
}

/*
 * Shows the bill for the user's unpaid rental order and drives its payment. onResume fetches the
 * bill through refreshPayInfo, unless a payment query is pending or the screen has just returned
 * from the coupon or detail screen. The response fills ParkCompletePayFragment, whose pay, coupon
 * and detail actions call back here. Payments go through PayUtil; onPayResult and onQueryResult
 * then refetch the bill, report an error or call refreshUserInfo, and a successful user refresh
 * stores the login data and restarts at the home page. mSelectedCoupon and mCurrentPaymentResponse
 * carry the chosen coupon and the latest bill between these steps.
 */
package com.ixrovel.remote.search.map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.entity.UnPayOrder;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.rent.pay.ParkCompletePayFragment;
import com.ixrovel.remote.rent.pay.PaymentDetailExActivity;
import com.ixrovel.remote.rent.pay.SelectCouponListActivity;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.PaymentRequestRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.search.prepay.PayFailDialog;
import com.ixrovel.remote.search.prepay.PayUtil;
import com.ixrovel.remote.search.prepay.RefreshPaymentFragment;
import com.ixrovel.remote.usercenter.coupon.MyCouponListActivity;
import com.ixrovel.remote.util.AppUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnBillActivity extends BaseActivity implements ParkCompletePayFragment.ParkCompletePayListener,
        RefreshPaymentFragment.RefreshPaymentFragmentListener, PayUtil.PayListener {
    /**
     * Fixed arguments sent with every payment request built in refreshPayInfo.
     */
    static final String OPER_RESULT = "2";
    static final String ENDTIME = "2015-01-01 12:00";
    PaymentRequestRequest mPaymentRequestRequest;
    RefreshUserInfoRequest mRefreshUserInfoRequest;

    ParkCompletePayFragment mFragment;
    RefreshPaymentFragment mRefreshFragment;
    PaymentRequestResponse mCurrentPaymentResponse;

    Coupon mSelectedCoupon;
    PayUtil mPayUtil;

    final static int couponListRequestCode = 0;
    final static int detailRequestCode = 1;

    /**
     * Set in onActivityResult, which runs before onResume, so onResume can skip a single bill
     * reload and keep the coupon chosen on the returning screen.
     */
    Boolean mIsBackFromCoupons = false;
    Boolean mIsBackFromDetail = false;

    IDataStatusChangedListener<PaymentRequestResponse> mPaymentRequestResponse = new IDataStatusChangedListener<PaymentRequestResponse>() {

        @Override
        public void onDataStatusChanged(BaseRequest<PaymentRequestResponse> data, PaymentRequestResponse response,
                int dataStatus, Throwable e) {
            hideLoading();
            // Only errNo "200" counts as success; a null response and any other code go to
            // paymentRequestFailed.
            if (response == null || !"200".equalsIgnoreCase(response.errNo)) {
                paymentRequestFailed(response);
            } else {
                paymentRequestSuccess(response);
            }
        }
    };

    void paymentRequestSuccess(PaymentRequestResponse response) {
        // initValues returns the coupon to keep for the new bill, given the previous choice. The
        // whole response is kept for the detail and coupon screens.
        mSelectedCoupon = mFragment.initValues(response, mSelectedCoupon);
        mCurrentPaymentResponse = response;
        getSupportFragmentManager().beginTransaction().show(mFragment).commitAllowingStateLoss();

        // When isVipPayed reports true, payment starts at once with the balance method, without
        // any user action.
        if (mFragment.isVipPayed()) {
            pay(PaymentRequest.METHOD_PAY.balance.toString());

            showLoading();
        }
    }

    void paymentRequestFailed(PaymentRequestResponse response) {
        // Code "419" triggers a user-info refresh instead of an error. A null response swaps the
        // bill view for the refresh view, so the user can retry through refreshPayment; errProc
        // then receives the response, null or not.
        if (response != null && TextUtils.equals(response.errNo, "419")) {
            refreshUserInfo();
        } else {

            if (response == null) {
                getSupportFragmentManager().beginTransaction().hide(mFragment).show(mRefreshFragment)
                        .commitAllowingStateLoss();
            }
            errProc(response);
        }
    }

    IDataStatusChangedListener<LoginResponse> mRefreshUserInfoResponse = new IDataStatusChangedListener<LoginResponse>() {

        @Override
        public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus,
                Throwable e) {
            hideLoading();
            if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                refreshSuccess(response);
            } else {
                refreshFailed(response, e);
            }
        }
    };

    /**
     * Cancel re-arms result checking in PayUtil and queries again, showing loading only when query
     * returns true; confirm only closes the dialog.
     */
    private void showPayFailDialog() {
        final PayFailDialog dialog = new PayFailDialog(this);
        dialog.setClicklistener(new PayFailDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                mPayUtil.setNeedToCheckResult(true);
                if (mPayUtil.query()) {

                    sendLoadingMsg();
                }
            }
        });
    }

    void refreshPayInfo() {
        UnPayOrder unPayOrder = UserInfoModel.getInstance().getUnPayOrder(this);
        // Without an unpaid order there is nothing to bill, so the app restarts at LaunchActivity
        // in a fresh task and this screen finishes; the return keeps the request from reading
        // lockId off null.
        if (unPayOrder == null) {
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        String lockId = unPayOrder.lockId;
        mPaymentRequestRequest = new PaymentRequestRequest(this, lockId, ENDTIME, OPER_RESULT);
        mPaymentRequestRequest.get(mPaymentRequestResponse);

        sendLoadingMsg();
    }

    void refreshSuccess(LoginResponse response) {
        // The fresh login data is stored before navigating, so the home page can read it; the
        // new-task and clear-task flags drop this screen from the back stack.
        UserInfoModel.getInstance().setWithLoginResp(this, response);

        Intent intent = new Intent(this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    void refreshFailed(LoginResponse response, Throwable e) {
        // A null response and code "406" both offer a retry dialog that calls refreshUserInfo
        // again; "410" and every other code go to errProc.
        if (response != null) {
            if (response.errNo.equalsIgnoreCase("410")) {
                errProc(response);
            } else {
                if (response.errNo.equalsIgnoreCase("406")) {
                    new AlertDialog.Builder(this).setMessage("您的网络有问题，请重试")
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    refreshUserInfo();
                                }
                            }).show();
                } else {
                    errProc(response);
                }
            }
        } else {
            new AlertDialog.Builder(this).setMessage("您的网络有问题，请重试")
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshUserInfo();
                        }
                    }).show();
        }
    }

    void refreshUserInfo() {
        mRefreshUserInfoRequest = new RefreshUserInfoRequest(this);
        mRefreshUserInfoRequest.get(mRefreshUserInfoResponse);
        sendLoadingMsg();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbill);

        // Must exist before onResume, which calls query on it.
        mPayUtil = new PayUtil(this, this);

        initViews();
    }

    void initViews() {
        mFragment = (ParkCompletePayFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_carportpay_container);
        // Both fragments come from the layout and start hidden. They are shown only once the bill
        // request answers: the payment fragment on success, the refresh fragment on a null
        // response.
        mFragment.mListener = this;

        mRefreshFragment = (RefreshPaymentFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_carportrefresh_container);
        mRefreshFragment.setListener(this);

        getSupportFragmentManager().beginTransaction().hide(mFragment).hide(mRefreshFragment).commit();
    }

    @Override
    protected void onPause() {
        // PayUtil is cancelled each time the screen pauses, and onResume asks it again through
        // query.
        mPayUtil.cancel();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Order matters: a pending payment query wins over everything, then the one-shot return
        // flags, and only otherwise is the bill fetched again. For example, coming back from the
        // coupon list clears mIsBackFromCoupons and leaves the bill and the chosen coupon as they
        // were.
        if (mPayUtil.query()) {
            sendLoadingMsg();
        } else if (mIsBackFromCoupons) {
            mIsBackFromCoupons = false;
        } else if (mIsBackFromDetail) {
            mIsBackFromDetail = false;
        } else {
            refreshPayInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPayUtil = null;
    }

    /**
     * Returns either an empty list or a list holding just the selected coupon.
     */
    List<Coupon> generageCouponList() {
        List<Coupon> couponList = new ArrayList<Coupon>();

        if (mSelectedCoupon != null) {
            couponList.add(mSelectedCoupon);
        }
        return couponList;
    }

    @Override
    public void pay(String payType) {
        // Each app-based method first checks that its payment app's package is installed, and
        // shows a toast instead of paying when it is not; the balance method needs no check. All
        // three send the selected coupon and the fragment's use-balance choice.
        if (TextUtils.equals(payType, PaymentRequest.METHOD_PAY.weixin.toString())) {
            boolean wxExit = AppUtil.checkApkExist(this, "com.tencent.mm");
            if (!wxExit) {
                ToastUtil.showToast(this, R.string.text_toast_no_wx);
            } else {
                sendLoadingMsg();

                mPayUtil.pay(PaymentRequest.METHOD_PAY.weixin, PaymentRequest.TYPE_PAY.rentFee, generageCouponList(),
                        mFragment.getUseBalance());
            }

        } else if (TextUtils.equals(payType, PaymentRequest.METHOD_PAY.alipay.toString())) {
            boolean alipayExit = AppUtil.checkApkExist(this, "com.eg.android.AlipayGphone");
            if (!alipayExit) {
                ToastUtil.showToast(this, R.string.text_toast_no_alipay);
            } else {
                sendLoadingMsg();

                mPayUtil.pay(PaymentRequest.METHOD_PAY.alipay, PaymentRequest.TYPE_PAY.rentFee, generageCouponList(),
                        mFragment.getUseBalance());
            }

        } else if (TextUtils.equals(payType, PaymentRequest.METHOD_PAY.balance.toString())) {
            sendLoadingMsg();

            mPayUtil.pay(PaymentRequest.METHOD_PAY.balance, PaymentRequest.TYPE_PAY.rentFee, generageCouponList(),
                    mFragment.getUseBalance());
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void gotoDetail() {
        LockInfoModel lockInfo = UserInfoModel.getInstance().getUsingRentLockInfoModel(this);
        // Needs both the rented lock's info and a loaded bill; before the first successful bill
        // request the user gets a toast instead.
        if (lockInfo != null && mCurrentPaymentResponse != null) {
            Intent intent = new Intent(this, PaymentDetailExActivity.class);
            intent.putExtra("areaName", lockInfo.getAreaName());
            intent.putExtra("lockId", lockInfo.getLockId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("response", mCurrentPaymentResponse);
            intent.putExtras(bundle);
            startActivityForResult(intent, detailRequestCode);
        } else {
            ToastUtil.showToast(this, "无法获取订单详情");
        }
    }

    @Override
    public void refreshPayment() {
        refreshPayInfo();
    }

    @Override
    public void selectCoupon() {
        Intent intent = new Intent(this, SelectCouponListActivity.class);

        Bundle bundle = new Bundle();
        // Expects a loaded bill and a selected coupon, since it reads
        // mCurrentPaymentResponse.couponRecords and mSelectedCoupon.couponId; the coupon id is
        // passed as the preselected coupon.
        bundle.putSerializable(MyCouponListActivity.KEY_COUPON_LIST, (Serializable) mCurrentPaymentResponse.couponRecords);
        intent.putExtras(bundle);
        intent.putExtra("com.ixrovel.ddtc.rent.pay.SelectCouponListActivity.selectCoupone", mSelectedCoupon.couponId);

        startActivityForResult(intent, couponListRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case couponListRequestCode:
            // The flag is set even when the coupon screen returns no data, so the next onResume
            // does not reload the bill.
            mIsBackFromCoupons = true;

            if (data != null) {
                Bundle bundle = data.getExtras();

                mSelectedCoupon = (Coupon) bundle.getSerializable(MyCouponListActivity.KEY_COUPON_SELECTED);
                mFragment.refreshCoupon(mSelectedCoupon);
            }

            break;
        case detailRequestCode:
            mIsBackFromDetail = true;
            break;
        }
    }

    @Override
    public void onPayResult(int result, PaymentResponse response) {

        hideLoading();

        // A successful balance payment goes straight to refreshUserInfo, while successful
        // app-based payments only hide the loading here. Expired, missing, invalid-coupon,
        // not-rented and refresh-needed results all reload the bill, some after a toast; an
        // unknown result goes to errProc.
        if (result == PayUtil.PAY_RESULT_BALANCE_OK) {
            refreshUserInfo();
        } else if (result != PayUtil.PAY_RESULT_ALIPAY_OK && result != PayUtil.PAY_RESULT_WEIXIN_OK) {
            if (result == PayUtil.PAY_RESULT_UNKOWN) {
                errProc(response);
            } else if (result == PayUtil.PAY_RESULT_FAILED) {
                ToastUtil.showToast(this, "订单已过期");
                refreshPayInfo();
            } else if (result == PayUtil.PAY_RESULT_NORECORD) {
                refreshPayInfo();
            } else if (result == PayUtil.PAY_RESULT_COUNPON_INVALID) {
                ToastUtil.showToast(this, "停车券无效，请重新选择停车券");
                refreshPayInfo();
            } else if (result == PayUtil.PAY_RESULT_NOTUSED) {
                ToastUtil.showToast(this, "您未租用此车位");
                refreshPayInfo();
            } else if (result == PayUtil.PAY_RESULT_NEEDREFRESH) {
                refreshPayInfo();
            }
        }
    }

    @Override
    public void onQueryResult(int result, QueryPaymentResultResponse response) {
        hideLoading();
        // A successful or invalid query both end in refreshUserInfo; a failed query, or an unknown
        // one with no response, goes to the pay-failed dialog.
        if (result == PayUtil.QUERY_RESULT_OK) {
            refreshUserInfo();
        } else if (result == PayUtil.QUERY_RESULT_INVALID) {
            refreshUserInfo();
        } else if (result == PayUtil.QUERY_RESULT_FAILED) {
            showPayFailDialog();
        } else if (result == PayUtil.QUERY_RESULT_UNKONWN) {
            if (response == null) {
                showPayFailDialog();
            } else {
                errProc(response);
            }
        }
    }
}

/*
 * Runs the prepayment step for a rented lock. onCreateView binds the views, shows the amount and a
 * link to the order detail, checks the weixin option by default and creates a PayUtil whose
 * callbacks go to payError and queryResult. The confirm button starts a payment with the chosen
 * method. On each onResume the outcome is checked through PayUtil.query, and a confirmed payment
 * leads to a user-info refresh and the next flow step. The host must call setRentLockResponse
 * before the view is created, because initMoney and initDetail read it.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.rent.pay.OrderOvertimeDialog;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.response.RentLockResponse;
import com.ixrovel.remote.search.prepay.AlipayFragment;
import com.ixrovel.remote.search.prepay.PayFailDialog;
import com.ixrovel.remote.search.prepay.PayNotEnoughDialog;
import com.ixrovel.remote.search.prepay.PayUtil;
import com.ixrovel.remote.search.prepay.WXFragment;
import com.ixrovel.remote.usercenter.historyorder.ExtraOrderActivity;
import com.ixrovel.remote.util.ToastUtil;

public class MonthlyPrePayFragment extends BaseExFragment {
    @Bind(R.id.textview_money) TextView mMoneyText;
    @Bind(R.id.textview_detail) TextView mDetailText;
    @Bind(R.id.button_confirm) Button mConfirmBtn;
    /**
     * Set by the host through setRentLockResponse; it supplies the prepay amount and the order id.
     */
    RentLockResponse mRentLockResponse;
    private AlipayFragment mAliPayFragment;
    private WXFragment mWxFragment;
    PayUtil mPayUtil;
    /**
     * Lets PayNotEnoughDialog appear at most once per fragment instance; onCreate resets it, and
     * it is not saved with instance state.
     */
    Boolean mHasShowPayNotEnough = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHasShowPayNotEnough = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_prepay, container, false);
        ButterKnife.bind(this, view);


        initMoney();
        initDetail();
        initConfirmBtn();
        initPayFragments();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // PayNotEnoughDialog is shown only when mPayUtil.query() returned false, and only the
        // first time.
        if (!refreshPayResult()) {
            if ( !mHasShowPayNotEnough ) {
                PayNotEnoughDialog dlg = new PayNotEnoughDialog();
                dlg.show(getChildFragmentManager(), dlg.getClass().toString());
                mHasShowPayNotEnough = true;
            }
        }
    }

    private void initMoney() {
        // actualPrepayment is parsed as a number and divided by 100 for two-decimal display, e.g.
        // "1250" becomes 12.50元; a null or non-numeric string throws from Float.parseFloat.
        mMoneyText.setText(String.format("%.2f元", Float.parseFloat(mRentLockResponse.actualPrepayment) / 100.0f));
    }



    private void initDetail() {
        // ORs the underline flag into the existing paint flags so the other flags stay set.
        mDetailText.getPaint().setFlags(mDetailText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExtraOrderActivity.class);
                intent.putExtra("com.ixrovel.ddtc.usercenter.historyorder.ExtraOrderActivity.orderId", mRentLockResponse.orderId);
                startActivity(intent);
            }
        });
    }

    private void initConfirmBtn() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment();
            }
        });
    }

    private void payment() {
        // Weixin is the fallback: alipay is used only when its fragment is checked, which relies
        // on the listeners keeping exactly one option checked.
        PaymentRequest.METHOD_PAY method = PaymentRequest.METHOD_PAY.weixin;
        if (mAliPayFragment.isChecked())
            method = PaymentRequest.METHOD_PAY.alipay;
        mPayUtil.pay(method, PaymentRequest.TYPE_PAY.prepay, null, false);
    }

    private void initPayFragments() {
        // Both payment fragments are looked up by id in the child manager, so they must be
        // declared in this fragment's layout with these types.
        mAliPayFragment = (AlipayFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pay_alipay);
        mWxFragment = (WXFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pay_weixin);
        mWxFragment.setChecked(true);
        mAliPayFragment.setChecked(false);
        // Each listener ignores the passed flag and turns its own option on and the other off,
        // which gives radio-button behaviour.
        mWxFragment.setListener(new WXFragment.OnWXSelectedListener() {
            @Override
            public void OnWXSelected(boolean mChecked) {
                mWxFragment.setChecked(true);
                mAliPayFragment.setChecked(false);
            }
        });
        mAliPayFragment.setListener(new AlipayFragment.OnAlipaySelectedListener() {
            @Override
            public void OnAlipaySelected(boolean mChecked) {
                mAliPayFragment.setChecked(true);
                mWxFragment.setChecked(false);
            }
        });
        mPayUtil = new PayUtil(getActivity(), new PayUtil.PayListener() {
            @Override
            public void onPayResult(int result, PaymentResponse response) {
                payError(result, response);
            }

            @Override
            public void onQueryResult(int result, QueryPaymentResultResponse response) {
                queryResult(result, response);
            }
        });
    }

    void queryResult(int result, QueryPaymentResultResponse resp) {
        // Loading is hidden before branching, so refreshUserInfo on the OK path runs with no
        // indicator. Unknown and failed results both show the pay-fail dialog, and other codes go
        // to default handling.
        hideLoading();
        if (result == PayUtil.QUERY_RESULT_OK) {
            refreshUserInfo();
        } else if (result == PayUtil.QUERY_RESULT_UNKONWN) {
            showPayFailDialog();
        } else if (result == PayUtil.QUERY_RESULT_FAILED) {
            showPayFailDialog();
        } else {
            onDefaultErrorProc(resp);
        }
    }
    public void setRentLockResponse(RentLockResponse resp) {
        mRentLockResponse = resp;
    }

    void payError(int result, PaymentResponse resp) {
        // A null response is checked first, so it shows the network toast whatever the result code
        // is.
        if (resp == null) {
            hideLoading();
            ToastUtil.showToast(getActivity(), "网络未连接，请检查网络后重试");
        } else if (result == PayUtil.PAY_RESULT_FAILED) {
            hideLoading();
            final OrderOvertimeDialog dialog = new OrderOvertimeDialog(getActivity());
            dialog.show();
            dialog.setClicklistener(new OrderOvertimeDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialog.dismiss();
                }
            });
        } else if (result == PayUtil.PAY_RESULT_NORECORD) {
            hideLoading();
            ToastUtil.showToast(getActivity(), R.string.ERROR_PEYMENT_OLD);
        } else if (result == PayUtil.PAY_RESULT_ALREADY_PAY) {
            ToastUtil.showToast(getActivity(), "您已完成支付");
            refreshUserInfo();
        } else if (result == PayUtil.PAY_RESULT_NOTUSED){
            hideLoading();
            ToastUtil.showToast(getActivity(), "您未租用此车位");
            // The home-page call goes through a cast to BaseExActivity; if the cast or the call
            // throws, the exception is dropped and the screen stays.
            try {

                ((BaseExActivity) getActivity()).goHomePageActivityOfMap();
            } catch (Exception e)
            {

            }
        } else if (result == PayUtil.PAY_RESULT_WEIXIN_OK || result == PayUtil.PAY_RESULT_ALIPAY_OK){
            // 刷新状态在onResume中
        } else {
            hideLoading();
            onDefaultErrorProc(resp);
        }
    }

    void refreshUserInfo() {
        // The indicator is hidden for any reply; only errNo "200" resets and reloads UserInfoModel
        // and moves the host, which must be a BaseExActivity, to its next flow step.
        RefreshUserInfoRequest req = new RefreshUserInfoRequest(getActivity());
        req.get(new IDataStatusChangedListener<LoginResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus, Throwable error) {
                hideLoading();
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    hideLoading();
                    UserInfoModel userInfo = UserInfoModel.getInstance();
                    userInfo.reset(getActivity());
                    userInfo.setWithLoginResp(getActivity(), response);
                    ((BaseExActivity)getActivity()).gotoNextFlow(false);
                }
            }
        });
    }

    private void showPayFailDialog() {
        final PayFailDialog dialog = new PayFailDialog(getActivity());
        // Cancel sets the check flag on mPayUtil and queries again, which shows loading if the
        // query returns true; confirm only closes the dialog.
        dialog.setClicklistener(new PayFailDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                mPayUtil.setNeedToCheckResult(true);
                refreshPayResult();
            }
        });
    }

    private Boolean refreshPayResult() {
        // Shows loading only when query reports true; the returned flag lets onResume choose
        // between waiting for a result and showing PayNotEnoughDialog.
        Boolean result = mPayUtil.query();
        if (result) {
            sendLoadingMsg();
        }
        return result;
    }

}

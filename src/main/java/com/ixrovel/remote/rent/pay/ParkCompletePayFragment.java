/*
 * Shows the fee breakdown after a parking rental ends (total, VIP discount, coupon, parking card,
 * deposit and the amount still due) and lets the user pick weixin or Alipay and confirm.
 * initValues passes a PaymentRequestResponse and a coupon amount into CarPortCompletePayModel.
 * updateFeesUI then reads the computed fees back and shows, greys or hides each row; toggling the
 * deposit and refreshCoupon rerun that same path. User actions go out through
 * ParkCompletePayListener, which the host assigns to mListener. onCreateView must run before
 * initValues, refreshCoupon or the query methods, since they all touch bound views, child
 * fragments or mResponse.
 */
package com.ixrovel.remote.rent.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.search.prepay.AlipayFragment;
import com.ixrovel.remote.search.prepay.PayNotEnoughDialog;
import com.ixrovel.remote.search.prepay.WXFragment;
import com.ixrovel.remote.util.LogUtil;

/**
 * Fragment used for payment confirmation after rent session is completed.
 * A callback interface is provided to respond to user actions.
 */
public class ParkCompletePayFragment extends Fragment
        implements WXFragment.OnWXSelectedListener, AlipayFragment.OnAlipaySelectedListener {
    /**
     * Package-visible because the generated binder assigns these fields directly. They are set by
     * ButterKnife.bind in initViews.
     */
    @Bind(R.id.layout_totalfee) LinearLayout mTotalFeeLayout;
    @Bind(R.id.textview_totalfee) TextView mTotalFeeText;

    @Bind(R.id.layout_vip) LinearLayout mVipLayout;
    @Bind(R.id.textview_vipfee) TextView mVipFeeText;

    @Bind(R.id.layout_coupon) LinearLayout mCouponFeeLayout;
    @Bind(R.id.textview_coupon_title) TextView mCouponTitleText;
    @Bind(R.id.textview_coupon_intro) TextView mCouponIntroText;
    @Bind(R.id.textview_couponfee) TextView mCouponFeeText;

    @Bind(R.id.ll_parking_card) LinearLayout mParkingCardLayout;
    @Bind(R.id.tv_parking_card) TextView mTvParkingCard;
    @Bind(R.id.tv_parkingcardfee) TextView mTvParkingCardFee;

    @Bind(R.id.layout_outley) LinearLayout mOutleyLayout;
    @Bind(R.id.textview_outley_title) TextView mOutleyTitleText;
    @Bind(R.id.textview_outlayfee) TextView mOutleyFeeText;
    @Bind(R.id.checkbox_outley) CheckBox mOutleyCheckBox;

    @Bind(R.id.layout_actual) LinearLayout mActualLayout;
    @Bind(R.id.textview_actural_title) TextView mActualTitleText;
    @Bind(R.id.textview_actualfee) TextView mActualFeeText;

    @Bind(R.id.image_alert) ImageView mAlertImage;

    @Bind(R.id.button_confirm) Button mConfirmBtn;


    /**
     * Holds PAY_WEIXIN or PAY_ALIPAY. enableActual resets it to PAY_WEIXIN each time an amount is
     * still due, and the pay-option callbacks change it.
     */
    private int mPayModel = 0;//default use weixin to pay
    private static final int PAY_WEIXIN = 0;
    private static final int PAY_ALIPAY = 1;

    WXFragment mWX;
    AlipayFragment mAli;
    /**
     * Public and possibly null; every use checks for null first, so actions are silently dropped
     * until the host sets it.
     */
    public ParkCompletePayListener mListener;

    /**
     * Owns the fee calculation. Every amount read from it is in hundredths and is shown divided by
     * 100, e.g. 1250 becomes "12.50元".
     */
    CarPortCompletePayModel mFeeModel = new CarPortCompletePayModel();
    /**
     * Kept so refreshCoupon can recompute with another coupon. It stays null until initValues
     * runs, and isVipPayed dereferences it.
     */
    private PaymentRequestResponse mResponse;

    /**
     * Limits the automatic not-enough-deposit dialog to one showing per created view.
     */
    Boolean mHasShowNotEnough = false;
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_park_complete_pay, container, false);
        // Reset here so a recreated view can show the dialog again.
        mHasShowNotEnough = false;
        initViews(view);
        initListeners();
        return view;
    }

    void initViews(View view) {
        // Child fragments declared in the layout. They have to be resolved here because
        // initListeners registers this fragment with them and the fee code enables and disables
        // them.
        mWX = (WXFragment)getChildFragmentManager().findFragmentById(R.id.fragment_pay_weixin);
        mAli = (AlipayFragment)getChildFragmentManager().findFragmentById(R.id.fragment_pay_alipay);
        ButterKnife.bind(this, view);
    }

    /**
     * Must follow initViews, because it dereferences the bound views and both child fragments.
     */
    void initListeners() {
        mWX.setListener(this);
        mAli.setListener(this);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                gotoPay();
            }
        });
        mTotalFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                gotoDetail();
            }
        });
        mCouponFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.selectCoupon();
                }
            }
        });
        mOutleyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recomputes fees with the current coupon amount, passed as a "%f" string (e.g.
                // 500.0 becomes "500.000000"), because updateFees takes the same string form as a
                // coupon's amount.
                mFeeModel.updateFees(String.format("%f", mFeeModel.getCouponFee()),
                        isChecked);
                updateFeesUI();
            }
        });
        mOutleyLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // setChecked also fires the checked-change listener above, so the fees are
                // recomputed there as well as on the next line.
                mOutleyCheckBox.setChecked(!mOutleyCheckBox.isChecked());
                mFeeModel.updateFees(String.format("%f", mFeeModel.getCouponFee()),
                        mOutleyCheckBox.isChecked());
                updateFeesUI();
            }
        });
        mActualLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only a negative remaining deposit opens the dialog, with the shortfall negated
                // and shown in yuan, e.g. -800 shows 8.00. This tap path ignores
                // mHasShowNotEnough, so the dialog appears on every tap.
                if (mFeeModel.getOutleyLeftFee() < 0) {
                    PayNotEnoughDialog dlg = new PayNotEnoughDialog();
                    String text = String.format("车辆进场后使用了非云泊提供车位，需要支付车场使用费%.2f元。可在停车记录中查看费用详情", (-mFeeModel.getOutleyLeftFee() / 100.0f));
                    dlg.setContent(text);
                    dlg.show(getChildFragmentManager(), dlg.getClass().toString());
                }
            }
        });
    }

    /**
     * Keeps selectedCoupon if its id matches a record in the response, ignoring case; otherwise it
     * falls back to the first record. With no records, the fee is computed with "0.0" and the
     * passed coupon, possibly null, is returned unchanged. The returned coupon lets the caller
     * track what was applied. response must be non-null.
     */
    public Coupon initValues(PaymentRequestResponse response, Coupon selectedCoupon) {
        mResponse = response;
        mFeeModel.setResp(response);
        if (response.couponRecords != null && response.couponRecords.size() > 0) {
            if (selectedCoupon != null) {
                Boolean find = false;
                for (Coupon coupon : response.couponRecords) {
                    if (coupon.couponId.equalsIgnoreCase(selectedCoupon.couponId)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    selectedCoupon = response.couponRecords.get(0);// use the first coupon
                }
            } else {
                selectedCoupon = response.couponRecords.get(0);// use the first coupon
            }
            // The coupon amount is passed as its stored string, together with the current deposit
            // choice.
            mFeeModel.updateFees(selectedCoupon.amount, mOutleyCheckBox.isChecked());
            updateFeesUI();
        } else {
            mFeeModel.updateFees("0.0", mOutleyCheckBox.isChecked());
            updateFeesUI();
        }
        // return selected coupon
        return selectedCoupon;
    }

    /**
     * Thresholds such as 0.001 treat tiny float residue as zero, so a fee of 0.0004 counts as
     * none.
     */
    private void updateFeesUI() {
        Float totalFee = mFeeModel.getTotalFee();
        Float couponFee = mFeeModel.getCouponFee();
        Float outleyFee = mFeeModel.getOutleyFee();
        Float actualfee = mFeeModel.getActualFee();
        Float vipFee = mFeeModel.getVipFee();
        Float cardFee = mFeeModel.getCardFee();
        mTotalFeeText.setText(
                String.format("%.2f", ((float)totalFee / 100.0f)) + "元");

        // The VIP row is removed from the layout entirely when there is no discount.
        if (vipFee < 0.001f) {
            mVipLayout.setVisibility(View.GONE);
        } else {
            mVipLayout.setVisibility(View.VISIBLE);
            mVipFeeText.setText(
                    "-" + String.format("%.2f", (vipFee / 100.0)) + "元");
        }

        // Unlike the VIP row, the coupon row stays visible but greyed and unclickable when no
        // coupon amount applies.
        if (couponFee < 0.0001f) {
            disableCoupon();
        } else {
            enableCoupon();
            mCouponFeeText.setText(
                    "-" + String.format("%.2f", (couponFee / 100.0)) + "元");
        }

        // The card row is shown only for a strictly positive fee, formatted as a deduction, e.g.
        // 300 gives "-3.00元".
        if (cardFee > 0.0f) {
            enableCard();
            mTvParkingCardFee.setText(
                    String.format("-%.2f元", cardFee / 100.0f));
        } else {
            disableCard();
        }

        // The remaining deposit can be negative, e.g. -800 gives a title amount of "-8.00".
        mOutleyTitleText.setText(
                "订金支付（￥" + String.format("%.2f", mFeeModel.getOutleyLeftFee() / 100.0f) + "）"
        );

        // Three states: no deposit used and the remaining deposit not negative means disabled; a
        // negative remaining deposit means the not-enough state plus the one-time dialog; anything
        // else, including a negative outleyFee, shows the deposit as an active deduction.
        if (outleyFee < 0.001f && outleyFee >= 0.0f &&
                mFeeModel.getOutleyLeftFee() >= 0.0f) {
            disableOutley();
        } else if (mFeeModel.getOutleyLeftFee() < 0.0f) {
            setNotEnoughOutley();
        } else {
            enableOutley();
            mOutleyFeeText.setText(
                    "-" + String.format("%.2f", (outleyFee / 100.0)) + "元");
        }

        // With nothing left to pay, both pay options are disabled, and gotoPay treats that as
        // paying from balance.
        if (actualfee < 0.001f) {
            disableActual();
        } else {
            enableActual();
            mActualFeeText.setText(
                    String.format("%.2f", (actualfee / 100.0)) + "元");
        }
    }

    /**
     * Requires an earlier initValues call, since it reuses mResponse. The coupon actually applied
     * is not returned here.
     */
    public void refreshCoupon(Coupon coupon) {
        initValues(mResponse, coupon);
    }

    /**
     * Keeps the row visible but unclickable, and shows the intro text in place of an amount.
     */
    void disableCoupon() {
        mCouponFeeText.setText("0.00元");
        int disableColor = getResources().getColor(R.color.color_complete_pay_disable);
        mCouponFeeText.setTextColor(disableColor);
        mCouponTitleText.setTextColor(disableColor);
        mCouponIntroText.setVisibility(View.VISIBLE);
        mCouponFeeLayout.setClickable(false);
    }

    void enableCoupon() {
        mCouponFeeText.setTextColor(getResources().getColor(R.color.color_complete_pay_red));
        mCouponTitleText.setTextColor(getResources().getColor(R.color.color_complete_pay_red));
        mCouponIntroText.setVisibility(View.INVISIBLE);
        mCouponFeeLayout.setClickable(true);
    }

    private void enableCard() {
        mParkingCardLayout.setVisibility(View.VISIBLE);
    }

    private void disableCard() {
        mParkingCardLayout.setVisibility(View.GONE);
    }

    void disableActual() {
        mActualFeeText.setText("0.00元");
        int disableColor = getResources().getColor(R.color.color_complete_pay_disable);
        mActualFeeText.setTextColor(disableColor);
        mActualTitleText.setTextColor(disableColor);
        // Disabling both child fragments is what makes gotoPay choose balance.
        mWX.disable();
        mAli.disable();
    }

    void enableActual() {
        mWX.enable();
        mAli.enable();

        // The choice falls back to weixin, but updatePayUI is not called, so the child fragments'
        // checked states are left as they were.
        mPayModel = PAY_WEIXIN;

        mActualFeeText.setTextColor(getResources().getColor(R.color.color_complete_pay_red));
        mActualTitleText.setTextColor(getResources().getColor(R.color.color_complete_pay_black));
        mOutleyLayout.setClickable(true);
        // The checkbox is made visible and clickable only for a positive remaining deposit; at
        // zero its visibility is left unchanged.
        if (mFeeModel.getOutleyLeftFee() > 0) {
            mOutleyCheckBox.setVisibility(View.VISIBLE);
            mOutleyCheckBox.setClickable(true);
        }
    }

    /**
     * If the box was checked, setChecked(false) fires its listener, which recomputes fees and
     * re-enters updateFeesUI before this method returns.
     */
    void disableOutley() {
        mOutleyFeeText.setTextColor(getResources().getColor(R.color.color_complete_pay_disable));
        mOutleyTitleText.setTextColor(getResources().getColor(R.color.color_complete_pay_disable));
        mOutleyLayout.setClickable(false);
        mOutleyCheckBox.setVisibility(View.VISIBLE);
        mOutleyCheckBox.setChecked(false);
        mOutleyCheckBox.setClickable(false);
        mAlertImage.setVisibility(View.INVISIBLE);
        mOutleyFeeText.setText("0.00元");
    }

    /**
     * Hides the checkbox, shows the alert icon, then asks for the dialog, which the
     * mHasShowNotEnough guard shows at most once per view.
     */
    void setNotEnoughOutley() {
        mOutleyFeeText.setTextColor(getResources().getColor(R.color.color_complete_pay_disable));
        mOutleyTitleText.setTextColor(getResources().getColor(R.color.color_complete_pay_disable));
        mOutleyLayout.setClickable(false);
        mOutleyCheckBox.setVisibility(View.INVISIBLE);
        mOutleyLayout.setClickable(false);
        mOutleyCheckBox.setClickable(false);

        mAlertImage.setVisibility(View.VISIBLE);
        mOutleyFeeText.setText("0.00元");
        showPayNotEnoughDialog();
    }

    public void showPayNotEnoughDialog() {
        // Both conditions are needed: the shortfall must be real, and the dialog must not have
        // been shown already for this view.
        if (mFeeModel.getOutleyLeftFee() < 0 && !mHasShowNotEnough) {
            PayNotEnoughDialog dlg = new PayNotEnoughDialog();
            String text = String.format("车辆进场后使用了非云泊提供车位，需要支付车场使用费%.2f元。可在停车记录中查看费用详情", (-mFeeModel.getOutleyLeftFee() / 100.0f));
            dlg.setContent(text);
            dlg.show(getChildFragmentManager(), dlg.getClass().toString());
            mHasShowNotEnough = true;
        }
    }

    void enableOutley() {
        mOutleyFeeText.setTextColor(getResources().getColor(R.color.color_complete_pay_red));
        mOutleyTitleText.setTextColor(getResources().getColor(R.color.color_complete_pay_black));
        mAlertImage.setVisibility(View.INVISIBLE);
        mOutleyCheckBox.setClickable(true);
        mOutleyLayout.setClickable(true);
    }

    /**
     * The mChecked argument is ignored; any selection event makes Alipay the choice, and
     * updatePayUI keeps the two options mutually exclusive.
     */
    @Override
    public void OnAlipaySelected(boolean mChecked) {
        mPayModel = PAY_ALIPAY;
        updatePayUI();
    }

    @Override public void OnWXSelected(boolean mChecked) {
        mPayModel = PAY_WEIXIN;
        updatePayUI();
    }

    /**
     * Only the two known values change the check marks; any other value leaves both options
     * untouched.
     */
    private void updatePayUI() {
        switch (mPayModel) {
            case PAY_WEIXIN:
                mWX.setChecked(true);
                mAli.setChecked(false);
                break;
            case PAY_ALIPAY:
                mAli.setChecked(true);
                mWX.setChecked(false);
                break;
        }
    }

    /**
     * Does nothing without a listener. If either option is disabled, it pays from balance whatever
     * mPayModel holds; otherwise it passes the chosen METHOD_PAY name as a string.
     */
    void gotoPay() {
        if (mListener != null) {
            if (mAli.getIsDisabled() || mWX.getIsDisabled()) {
                mListener.pay(PaymentRequest.METHOD_PAY.balance.toString());//utilize balance
                return;
            } else {
                switch (mPayModel) {
                    case PAY_ALIPAY:
                        mListener.pay(PaymentRequest.METHOD_PAY.alipay.toString());
                        break;
                    case PAY_WEIXIN:
                        mListener.pay(PaymentRequest.METHOD_PAY.weixin.toString());
                        break;
                }
            }
        }
    }

    void gotoDetail() {
        if (mListener != null) {
            mListener.gotoDetail();
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * True only when monthlyFlag is exactly "y" and both the amount due and the card fee are
     * effectively zero. TextUtils.equals returns false for a null flag rather than throwing.
     */
    public boolean isVipPayed() {
        if (TextUtils.equals(mResponse.monthlyFlag, "y") &&
                mFeeModel.getActualFee() < 0.00001f &&
                mFeeModel.getCardFee() < 0.0001f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True whenever the remaining deposit is below 0.001, including any negative value; otherwise
     * it follows the checkbox. For example, a remaining 0 gives true, and a remaining 500 with the
     * box unchecked gives false.
     */
    public Boolean getUseBalance() {
        Float leftFee = mFeeModel.getOutleyLeftFee();
        LogUtil.e(this.getClass().toString(), String.valueOf(leftFee));
        return (mFeeModel.getOutleyLeftFee() < 0.001f) ? true :mOutleyCheckBox.isChecked();//if not left fee, should use outley balance
    }

    public boolean isToCMPZ() {
        return mFeeModel.isToCmpz();
    }

    /**
     * Implemented by the host and assigned to mListener; each method is called only from a user
     * action in this fragment.
     */
    public interface ParkCompletePayListener {
        /**
         * payModel for enum PaymentRequest.METHOD_PAY
         */
        void pay(String payModel);
        void selectCoupon();
        void gotoDetail();
    }
}

/*
 * Splits a parking bill held in a PaymentRequestResponse into the share covered by a VIP
 * reduction, a coupon, the parking card balance and the account balance, plus what is still to be
 * paid. setResp must be called before updateFees. updateFees reads the balances, then picks the
 * balance path (updateOutley) or the no-balance path (updateNoOutley); the getters return the
 * fields that path filled. Parse errors are caught and logged in updateFees, so fields may then
 * hold partly updated or earlier values.
 */
package com.ixrovel.remote.rent.pay;

import android.text.TextUtils;

import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.util.LogUtil;

public class CarPortCompletePayModel {
    private Float mOrderTotalFee;  //账单总额
    private Float mTotalFee;    //应付总额
    private Float mOutleyLeftFee;    //余额
    private Float mVipFee;    //优惠费用
    private Float mCouponFee;   //优惠券
    private Float mCardFee;     //停车卡
    private Float mOutleyFee;    //余额抵扣
    private Float mActualFee;   //需要实际支付费用
    private Float mParkingCardBalance;   //停车卡余额

    private PaymentRequestResponse mResp;

    /**
     * Set true when the VIP reduction leaves nothing to pay (fee2Pay at most 0.0001); all
     * deductions are then zeroed.
     */
    private boolean isToCmpz; //是否已被vip优惠完全抵扣

    public void updateFees(String couponFee, Boolean useOutley) {
        try {
            mOutleyLeftFee = mResp.getOutlay();
            mParkingCardBalance = Float.valueOf(mResp.parkingCardBalance == null ? "0" : mResp.parkingCardBalance);
            // The balance path runs only when the caller asks for it and the balance is positive;
            // a zero or negative balance goes to updateNoOutley, which treats it as debt.
            if (useOutley && mOutleyLeftFee > 0) {
                updateOutley(couponFee);
            } else {
                updateNoOutley(couponFee);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("CarPortCompletePayModel", "更新或获取支付数据异常");
        }
    }

    private void updateOutley(String fee) {
        mCouponFee = Float.parseFloat(fee);
        mOutleyLeftFee = mResp.getOutlay(); //总共的余额
        mVipFee = getVipFee(mResp);    //vip优惠费用
        // money is the amount after the VIP reduction, so adding it back gives the gross bill and
        // fee2Pay equals money; e.g. money "30", reduction "5" gives total 35 and fee2Pay 30.
        mTotalFee = Float.parseFloat(mResp.money) + mVipFee;    //账单总额
        mOrderTotalFee = mTotalFee;
        float fee2Pay = mTotalFee - mVipFee;    //vip优惠剩余待支付费用、  现在已经优惠了vip
        // A 0.0001 margin treats float residue as zero instead of as a tiny fee.
        if (fee2Pay > 0.0001) {
            //待支付的费用 > 0
            float oldLeftOutley = Float.valueOf(mResp.getOutlay()); //余额总额不变
            float couponLeftFee = fee2Pay - mCouponFee;
            if (couponLeftFee > 0.0001) {
                // Deductions run coupon, then card, then balance; e.g. fee2Pay 30, coupon 5, card
                // 10, balance 8 gives card 10, balance 8, actual 7, while balance 20 gives balance
                // 15 and actual 0.
                float cardLeftFee = couponLeftFee - mParkingCardBalance;
                if (cardLeftFee > 0.0001) {
                    float tmpOutley = cardLeftFee - oldLeftOutley;
                    mCardFee = mParkingCardBalance;
                    if (tmpOutley > 0) {
                        mOutleyFee = oldLeftOutley;
                        mActualFee = tmpOutley;
                    } else {
                        mOutleyFee = cardLeftFee;
                        mActualFee = 0f;
                    }
                } else {
                    mCardFee = couponLeftFee;
                    mOutleyFee = 0f;
                    mActualFee = 0f;
                }
            } else {
                //优惠券超出需要支付的钱
                mCouponFee = fee2Pay;
                mCardFee = 0f;
                mOutleyFee = 0f;
                mActualFee = 0f;
            }
            isToCmpz = false;
        } else {
            //已经完全vip优惠了
            mCouponFee = 0f;
            mCardFee = 0f;
            mOutleyFee = 0f;
            mActualFee = 0f;
            isToCmpz = true;
        }
    }

    private void updateNoOutley(String fee) {
        mCouponFee = Float.parseFloat(fee);
        mOutleyFee = 0f;
        mOutleyLeftFee = mResp.getOutlay();
        mVipFee = getVipFee(mResp);
        mTotalFee = Float.parseFloat(mResp.money) + mVipFee;    //账单总额
        mOrderTotalFee = mTotalFee;
        float fee2Pay = mTotalFee - mVipFee;    //待支付费用
        if (fee2Pay > 0.0001) {
            //待支付的费用 > 0
            float couponLeftFee = fee2Pay - mCouponFee;
            // A negative balance is debt added to the remaining amount; a coupon surplus is
            // clipped to zero first so it cannot cancel the debt, e.g. fee2Pay 10, coupon 15,
            // balance -3 gives coupon 10 and 3 left for card or cash. mOrderTotalFee was copied
            // before this, so getTotalFee excludes the debt.
            if (mOutleyLeftFee < 0.0001) {    //余额不为正时，将欠款计入待支付费用
                mTotalFee += -mOutleyLeftFee;
                if (couponLeftFee < 0){
                    couponLeftFee = 0;
                    mCouponFee = fee2Pay;
                }
                couponLeftFee += -mOutleyLeftFee;
            }
            if (couponLeftFee > 0.0001) {
                //停车卡抵扣
                float cardLeftFee = couponLeftFee - mParkingCardBalance;
                if (cardLeftFee > 0.0001) {
                    mCardFee = mParkingCardBalance;
                    mActualFee = cardLeftFee;
                } else {
                    mCardFee = couponLeftFee;
                    mActualFee = 0f;
                }
            } else {
                //优惠券超出需要支付的钱
                mCouponFee = fee2Pay;
                mCardFee = 0f;
                mActualFee = 0f;
            }
            isToCmpz = false;
        } else {
            //已经完全vip优惠了
            mCouponFee = 0f;
            mCardFee = 0f;
            mOutleyFee = 0f;
            mActualFee = 0f;
            isToCmpz = true;
        }
    }

    private Float getVipFee(PaymentRequestResponse resp) {
        // reduction is parsed whenever monthlyFlag is neither null nor empty. A non-numeric
        // reduction throws and aborts updateFees.
        return TextUtils.isEmpty(resp.monthlyFlag) ? 0f : Float.parseFloat(resp.reduction);
    }

    public void setResp(PaymentRequestResponse resp) {
        mResp = resp;
    }

    /**
     * Returns the gross bill (money plus VIP reduction), not the debt-adjusted mTotalFee.
     */
    public Float getTotalFee() {
        return mOrderTotalFee;
    }

    public Float getCouponFee() {
        return mCouponFee;
    }

    public Float getOutleyFee() {
        return mOutleyFee;
    }

    public Float getActualFee() {
        return mActualFee;
    }

    public Float getOutleyLeftFee() {
        return mOutleyLeftFee;
    }

    public Float getVipFee() {
        return mVipFee;
    }

    public Float getCardFee() {
        return mCardFee;
    }

    public boolean isToCmpz() {
        return isToCmpz;
    }
}

/*
 * Holds a payment reply's amounts, times, account entries, fees and coupons as strings or lists,
 * and derives payment figures from the account entries. The three helpers read only entries whose
 * accountType is "outlay" and whose unitType is "0", compared with TextUtils.equals, so null
 * fields simply fail to match. getPayAdvance and getPayAdvanceLast parse amounts as int, while
 * getOutlay parses them as float.
 */
package com.ixrovel.remote.response;

import android.text.TextUtils;

import com.ixrovel.remote.entity.AccountInfo;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.entity.DetailedFee;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

/**
 * 付款
 */
public class PaymentRequestResponse extends BaseResponse{

    private static final long serialVersionUID = -4009354260489569077L;
    public String money;
    public String orderMoney;
    public String actualMoney;
    public String reduction;
    public String orderId;
    public String startTime ;
    public String endTime ;
    public String duration ;
    public String freeDuration ;

    public List<AccountInfo> accountInfos ;
    public List<AccountInfo> accountInfos2 ;
    public List<DetailedFee> detailedFees ;
    public List<Coupon> couponRecords;
    // 车辆信息
    public String plateNo;

    //停车卡信息
    public String parkingCardDeduction;//停车卡抵扣
    public String parkingCardBalance;//停车卡余额

    public String monthlyFlag ;
    public enum flagType {
        y,
        n
    }

    /**
     * 获取支出的费用, accountInfos 的合计减去 accountInfos2 的合计
     */
    public int getPayAdvance() {
        // Sums matching amounts from accountInfos and subtracts matching amounts from
        // accountInfos2; a null list contributes nothing. Example: accountInfos amounts 500 and
        // 300 with an accountInfos2 amount of 200 give 600.
        int payAdvanceInt = 0;

        if (accountInfos != null) {
            for (AccountInfo item : accountInfos) {
                if (TextUtils.equals(item.accountType, "outlay")
                        && TextUtils.equals(item.unitType , "0")) {
                    // Integer.valueOf throws NumberFormatException for an amount such as "12.5" or
                    // null, and the exception propagates to the caller.
                    int amount = Integer.valueOf(item.amount).intValue() ;
                    payAdvanceInt += amount;
                }
            }
        }

        if (accountInfos2 != null) {
            for (AccountInfo item : accountInfos2) {
                if (TextUtils.equals(item.accountType, "outlay")
                        && TextUtils.equals(item.unitType , "0")) {
                    int amount = Integer.valueOf(item.amount).intValue() ;
                    payAdvanceInt -= amount;
                }
            }
        }

        return payAdvanceInt;
    }

    /**
     * 获取上一次的支出的费用 ,补交
     */
    public int getPayAdvanceLast() {
        int payAdvanceInt = 0;

        if (accountInfos2 != null) {
            for (AccountInfo item : accountInfos2) {
                if (TextUtils.equals(item.accountType, "outlay")
                        && TextUtils.equals(item.unitType , "0")) {
                    // There is no break, so the last matching entry wins: amounts 200 then 150
                    // give 150, and no match leaves 0.
                    payAdvanceInt = Integer.valueOf(item.amount).intValue();
                }
            }
        }

        return payAdvanceInt;
    }

    /**
     * 获取支出的费用 (第一条匹配记录)
     */
    public float getOutlay() {
        float costFloat = 0 ;

        if (accountInfos != null) {
            for (AccountInfo item : accountInfos) {
                if (TextUtils.equals(item.accountType, "outlay")
                        && TextUtils.equals(item.unitType , "0")) {
                    costFloat = Float.valueOf(item.amount).floatValue() ;
                    // Stops at the first matching entry, so later matches are ignored; an amount
                    // of "12.5" yields 12.5f.
                    break;
                }
            }
        }

        return costFloat;
    }

}

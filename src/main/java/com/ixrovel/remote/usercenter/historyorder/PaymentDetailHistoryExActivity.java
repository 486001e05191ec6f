/*
 * Fills the payment detail screen for a past order. initValues reads the serialized ParkingRecord
 * under KEY_RECORD and copies its order id, lock id and area name into the inherited fields.
 */
package com.ixrovel.remote.usercenter.historyorder;

import android.content.Intent;

import com.ixrovel.remote.entity.ParkingRecord;
import com.ixrovel.remote.rent.pay.PaymentDetailExActivity;

/**
 * 历史订单支付界面
 *
 */
public class PaymentDetailHistoryExActivity extends PaymentDetailExActivity {
    public static final String KEY_RECORD = "record";

    @Override
    protected void initValues() {
        Intent intent = getIntent();
        // Any exception, such as a missing extra that leaves record null, is only printed, and the
        // inherited fields then keep their previous values.
        try {
            ParkingRecord record = (ParkingRecord) intent.getSerializableExtra(KEY_RECORD);
            mOrderId = record.orderId;
            mLockId = record.lockId;
            mAreaName = record.areaName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

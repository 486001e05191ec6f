/*
 * Reuses the payment detail screen for a parking card payment. initViews hides the title bar's
 * right button. initValues reads the "record" extra sent by the records list and copies its
 * parking order ID, card ID and area name into the parent's fields.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.content.Intent;

import com.ixrovel.remote.entity.ParkingCardPaymentRecord;
import com.ixrovel.remote.rent.pay.PaymentDetailExActivity;

public class CardPaymentRecordsDetailActivity extends PaymentDetailExActivity{
    @Override
    protected void initViews(){
        super.initViews();
        mPaymentDetailTitleLayout.hideRightBtn();
    }

    @Override
    protected void initValues(){
        Intent intent = getIntent();
        // Any failure, such as a missing extra or a null area, is caught and printed, so the
        // fields that were not yet set stay unset.
        try{
            ParkingCardPaymentRecord record = (ParkingCardPaymentRecord) intent.getSerializableExtra("record");
            mOrderId = record.getParkingOrderId();
            mLockId = record.getCardId();
            mAreaName = record.getAreaInfo().areaName;
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

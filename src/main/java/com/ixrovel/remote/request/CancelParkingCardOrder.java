/*
 * Cancels a parking card payment order. The caller's token and order id are sent to
 * WebConfig.CANCEL_PARKINGCARDORDER.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.CancelParkingCardOrderResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 取消缴费请求类
 */

public class CancelParkingCardOrder extends BaseRequest<CancelParkingCardOrderResponse>{
    private String mToken;
    private String mOrderId;

    /**
     * The parameter mToken has the same name as the field, so the assignment needs this.mToken.
     * Without it the field would stay null.
     */
    public CancelParkingCardOrder(Context context, String mToken, String orderId) {
        super(context);
        this.mToken = mToken;
        this.mOrderId = orderId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.CANCEL_PARKINGCARDORDER;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token",mToken);
        map.put("orderId",mOrderId);
        return map;
    }
}

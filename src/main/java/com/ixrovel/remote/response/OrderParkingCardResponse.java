/*
 * Read-only response for placing a parking card order: a payment request object plus trade and
 * order identifiers, alongside the common BaseResponse fields.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.PaymentReq;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * 停车卡订单
 */
public class OrderParkingCardResponse extends BaseResponse {
    private PaymentReq paymentReq;
    private String tradeNo;
    private String orderId;

    public PaymentReq getPaymentReq() {
        return paymentReq;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOrderId() {
        return orderId;
    }
}

/*
 * Orders a parking card: the caller supplies token, area, card and payment channel once in the
 * constructor, and getParams adds them to the base map under matching keys for
 * WebConfig.ORDER_PARKINGCARD.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.OrderParkingCardResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class OrderParkingCardRequest extends BaseRequest<OrderParkingCardResponse> {
    private String mToken;
    private String mAreaId;
    private String mCardId;
    private String mPaymentChannel;

    public OrderParkingCardRequest(Context context, String mToken, String mAreaId, String mCardId,
            String mPaymentChannel) {
        super(context);
        this.mToken = mToken;
        this.mAreaId = mAreaId;
        this.mCardId = mCardId;
        this.mPaymentChannel = mPaymentChannel;
    }

    @Override
    protected String getUrl() {
        return WebConfig.ORDER_PARKINGCARD;
    }

    @Override
    protected Map<String, String> getParams() {
        // Each field is put as stored; a null argument is passed on to the map unchanged, and
        // whether that is accepted depends on the map the base class returns.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("areaId", mAreaId);
        param.put("cardId", mCardId);
        param.put("paymentChannel", mPaymentChannel);
        return param;
    }

}

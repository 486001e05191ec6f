/*
 * Fetches payment records for one parking-card order id, sending the caller's token and order id
 * with the base parameters to WebConfig.QUERY_PARKINGCARD_PAYMENT_RECORDS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryParkingCardPaymentRecordsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryParkingCardPaymentRecordsRequest extends BaseRequest<QueryParkingCardPaymentRecordsResponse>{

    private String mToken;
    private String mOrderId;

    public QueryParkingCardPaymentRecordsRequest(Context context, String mToken, String mOrderId) {
        super(context);
        this.mToken = mToken;
        this.mOrderId = mOrderId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_PARKINGCARD_PAYMENT_RECORDS;
    }

    @Override
    protected Map<String, String> getParams() {
        // Values are fixed at construction with no setters, so querying a different order means
        // building a new request.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("orderId", mOrderId);
        return param;
    }

}

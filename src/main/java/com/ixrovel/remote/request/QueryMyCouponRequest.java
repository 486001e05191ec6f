/*
 * Asks for the user's coupons between a start and end time, sending those strings and the caller's
 * token with the base parameters to WebConfig.QUERY_COUPONS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryMyCouponsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryMyCouponRequest extends BaseRequest<QueryMyCouponsResponse> {

    String mStartTime;
    String mEndTime;
    String mToken;

    public QueryMyCouponRequest(Context context, String startTime, String endTime, String token) {
        super(context);
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mToken = token;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_COUPONS;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        // The times are forwarded as given; their format and order are not checked here, so a
        // start after the end is passed through unchanged.
        map.put("startTime", mStartTime);
        map.put("endTime", mEndTime);
        map.put("token", mToken);
        return map;
    }

}

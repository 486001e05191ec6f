/*
 * Request that sends the base class's parameters plus the user token to the coupon count address,
 * with the reply parsed as QueryUserCouponRecordCountResponse.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryUserCouponRecordCountResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询用户停车券数量的请求类
 */
public class QueryUserCouponRecordCountRequest extends BaseRequest<QueryUserCouponRecordCountResponse> {
    private String mToken;

    public QueryUserCouponRecordCountRequest(Context context, String token) {
        super(context);

        this.mToken = token;
    }

    @Override
    protected Map<String, String> getParams() {
        // The base parameters are extended rather than replaced, so the common fields stay in the
        // request.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        return param;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_USERCOUPONRECORD_COUNT;
    }
}

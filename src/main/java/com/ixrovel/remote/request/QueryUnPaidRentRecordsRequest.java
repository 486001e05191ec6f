/*
 * Builds the request for the user's unpaid rent records; only the token is added to the base
 * parameters, and the endpoint is WebConfig.QUEYR_UNPAID_RENT_RECORDS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryUnPaidRentRecordsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询未支付租金订单的请求类
 */
public class QueryUnPaidRentRecordsRequest extends BaseRequest<QueryUnPaidRentRecordsResponse> {
    private String mToken;

    public QueryUnPaidRentRecordsRequest(Context context, String token) {
        super(context);

        this.mToken = token;
    }

    @Override
    protected Map<String, String> getParams() {
        // No offset or count is put, unlike the other record queries here, so the map holds just
        // the token beyond what BaseRequest supplies.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        return param;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUEYR_UNPAID_RENT_RECORDS;
    }
}

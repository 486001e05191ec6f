/*
 * Request that sends the base class's parameters plus the user token to the lock cost list
 * address, with the reply parsed as QueryLockCostResponse.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryLockCostResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询车位计费（售价）列表的请求类
 */
public class QueryLockCostsRequest extends BaseRequest<QueryLockCostResponse> {
    private String mToken;

    public QueryLockCostsRequest(Context context, String token) {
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
        return WebConfig.QUERY_LOCK_COSTS;
    }
}

/*
 * Request that sends the base class's parameters plus the user token to the renewal reminder days
 * address, with the reply parsed as QueryReorderRemindDaysResponse.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryReorderRemindDaysResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询VIP到期前提醒续订天数的请求类
 */
public class QueryReorderRemindDaysRequest extends BaseRequest<QueryReorderRemindDaysResponse> {
    private String mToken;

    public QueryReorderRemindDaysRequest(Context context, String token) {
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
        return WebConfig.QUERY_REORDER_REMINDDAYS;
    }
}

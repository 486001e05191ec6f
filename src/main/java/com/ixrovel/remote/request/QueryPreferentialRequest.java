/*
 * Requests preferential activity information, adding only a token to the base parameters and
 * targeting WebConfig.QUERY_PREFERENTIAL_ACTIVITY.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryPreferentialResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryPreferentialRequest extends BaseRequest<QueryPreferentialResponse> {

    /**
     * Public and mutable, so a caller can swap the token after construction; getParams reads
     * whatever value it holds when the map is built.
     */
    public String token;

    public QueryPreferentialRequest(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_PREFERENTIAL_ACTIVITY;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", token);
        return map;
    }
}

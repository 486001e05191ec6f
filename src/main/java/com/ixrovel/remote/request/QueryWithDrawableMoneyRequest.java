/*
 * Builds the request for the withdrawable amount; only getUrl is overridden, so the parameters are
 * those BaseRequest supplies.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryWithDrawableMoneyResponse;
import com.ixrovel.remote.util.WebConfig;

/**
 * 请求可提现的金额的请求类
 */
public class QueryWithDrawableMoneyRequest extends BaseRequest<QueryWithDrawableMoneyResponse> {

    public String mToken;

    public QueryWithDrawableMoneyRequest(Context context, String token) {
        super(context);
        this.mToken = token;
    }

    @Override
    protected String getUrl() {
        // The token goes into the URL as a query string, not into the parameter map, e.g. a token
        // abc gives the base URL followed by "?token=abc".
        return WebConfig.QUERY_WITHDRAWABLE_MONEY+"?token="+mToken;
    }

}

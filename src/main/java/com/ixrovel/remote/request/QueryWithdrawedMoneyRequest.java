/*
 * Builds the request for the amount already withdrawn, adding the token to the base parameters for
 * WebConfig.QUERY_WITHDRAWED_MONEY.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryWithdrawedMoneyResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询已经提取的金额
 */
public class QueryWithdrawedMoneyRequest extends BaseRequest<QueryWithdrawedMoneyResponse>{

    private String mToken;

    public QueryWithdrawedMoneyRequest(Context context, String token) {
        super(context);
        mToken = token;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_WITHDRAWED_MONEY;
    }

    @Override
    protected Map<String, String> getParams() {
        // Unlike the withdrawable-money request, the token travels in the parameter map rather
        // than in the URL.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        return param;
    }

}

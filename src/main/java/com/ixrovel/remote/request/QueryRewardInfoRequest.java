/*
 * Builds the request for the share reward information of one lock by adding token and lock id to
 * the base parameters for WebConfig.QUERY_REWARD_INFO.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryRewardInfoResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 分享奖励信息
 */
public class QueryRewardInfoRequest extends BaseRequest<QueryRewardInfoResponse>{


    /**
     * Package-private fields, set only by the constructor and read each time getParams builds the
     * map.
     */
    String mToken;
    String mLockId;

    public QueryRewardInfoRequest(Context context, String token, String lockId) {
        super(context);
        mToken = token;
        mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_REWARD_INFO;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token",mToken);
        params.put("lockId",mLockId);
        return params;
    }
}

/*
 * Builds the request for a lock's status: the token and lock id given to the constructor are added
 * to the base parameters for the endpoint WebConfig.QUERY_ROTARY_STATUS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryRotaryLockStatusResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询地锁的状态
 */
public class QueryRotaryLockStatusRequest extends BaseRequest<QueryRotaryLockStatusResponse> {
    String mToken;
    String mLockId;

    public QueryRotaryLockStatusRequest(Context context, String token, String lockId) {
        super(context);
        mToken = token;
        mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_ROTARY_STATUS;
    }

    @Override
    protected Map<String, String> getParams() {
        // Both values are put even when null; no check is made here.
        Map<String,String> params = super.getParams();
        params.put("token",mToken);
        params.put("lockId",mLockId);
        return params;
    }
}

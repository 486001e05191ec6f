/*
 * Builds the request for the share state of one lock, combining the base parameters with token and
 * lock id for WebConfig.QUERY_SHARE_LOCK_STATE.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryShareLockStateResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询这个地锁的分享状态
 */
public class QueryShareLockStateRequest extends BaseRequest<QueryShareLockStateResponse> {


    /**
     * Package-private and set in the constructor; getParams reads them each time it builds the
     * map, so changing them afterwards changes what goes into the parameters.
     */
    String mToken;
    String mLockId;

    public QueryShareLockStateRequest(Context context, String token, String lockId) {
        super(context);
        mToken = token;
        mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_SHARE_LOCK_STATE;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("lockId",mLockId);
        return params;
    }
}

/*
 * Queries one lock by id, adding the caller's token and lock id, both fixed at construction, to
 * the base parameters for WebConfig.QUERY_LOCKINFO.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryLockInfoResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Query the information of a lock
 * 
 */
public class QueryLockInfoRequest extends BaseRequest<QueryLockInfoResponse> {

    private String mToken;
    private String mLockId;

    public QueryLockInfoRequest(Context context, String token,
            String lockId) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;

    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_LOCKINFO;
    }

    @Override
    protected Map<String, String> getParams() {
        // The two keys are written after the base map is fetched, so they override any base entry
        // with the same name.
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("lockId", mLockId);
        return map;
    }
}

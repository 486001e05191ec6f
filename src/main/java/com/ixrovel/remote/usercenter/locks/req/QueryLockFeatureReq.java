/*
 * Request that sends the token and lock id to WebConfig.QUERY_LOCK_FEATURE; it is answered with a
 * QueryLockFeatureResp holding one LockFeature.
 */
package com.ixrovel.remote.usercenter.locks.req;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locks.resp.QueryLockFeatureResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询地锁是否支持遥控器（433）功能
 */
public class QueryLockFeatureReq extends BaseRequest<QueryLockFeatureResp> {
    private String mToken;
    private String mLockId;

    public QueryLockFeatureReq(Context context, String token, String lockId) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_LOCK_FEATURE;
    }

    @Override
    protected Map<String, String> getParams() {
        // Adds token and lockId to the parameters the base request already builds, replacing any
        // base entry with the same name.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("lockId", mLockId);
        return param;
    }
}

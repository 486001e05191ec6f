/*
 * Request that sends the token and lock id to WebConfig.QUERY_LOCK_KEYS; the reply, a
 * QueryLockF433KeysResp, lists the keys learned by that lock.
 */
package com.ixrovel.remote.usercenter.locks.req;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locks.resp.QueryLockF433KeysResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询地锁已学习的遥控器
 */
public class QueryLockF433KeysReq extends BaseRequest<QueryLockF433KeysResp> {
    private String mToken;
    private String mLockId;

    public QueryLockF433KeysReq(Context context, String token, String lockId) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_LOCK_KEYS;
    }

    @Override
    protected Map<String, String> getParams() {
        // The base request's parameters come first, and token and lockId are added on top of them.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("lockId", mLockId);
        return param;
    }
}

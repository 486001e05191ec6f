/*
 * Request that sends the token, lock id and the removed key's index to WebConfig.REMOVE_LOCK_KEY;
 * the reply is a RemoveLockF433KeyResp with no fields of its own.
 */
package com.ixrovel.remote.usercenter.locks.req;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locks.resp.RemoveLockF433KeyResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 上报已从地锁删除的遥控器
 */
public class RemoveLockF433KeyReq extends BaseRequest<RemoveLockF433KeyResp> {
    private String mToken;
    private String mLockId;
    private String mKeyIndex;

    public RemoveLockF433KeyReq(Context context, String token, String lockId, String keyIndex) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;
        this.mKeyIndex = keyIndex;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REMOVE_LOCK_KEY;
    }

    @Override
    protected Map<String, String> getParams() {
        // Extends the base request's parameter map; keyIndex names which learned key of the lock
        // was removed.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("lockId", mLockId);
        param.put("keyIndex", mKeyIndex);
        return param;
    }
}

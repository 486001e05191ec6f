/*
 * Request that sends the token, lock id, key index and key value, all as strings, to
 * WebConfig.ADD_LOCK_KEY; its reply is typed as AddLockF433KeyResp.
 */
package com.ixrovel.remote.usercenter.locks.req;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locks.resp.AddLockF433KeyResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 上报地锁新学习的遥控器
 */
public class AddLockF433KeyReq extends BaseRequest<AddLockF433KeyResp> {
    private String mToken;
    private String mLockId;
    private String mKeyIndex;
    private String mKeyValue;

    public AddLockF433KeyReq(Context context, String token, String lockId, String keyIndex, String keyValue) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;
        this.mKeyIndex = keyIndex;
        this.mKeyValue = keyValue;
    }

    @Override
    protected String getUrl() {
        return WebConfig.ADD_LOCK_KEY;
    }

    @Override
    protected Map<String, String> getParams() {
        // Starts from the base request's own parameters and adds the four fields to them, so a
        // base entry with the same name would be replaced.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("lockId", mLockId);
        param.put("keyIndex", mKeyIndex);
        param.put("keyValue", mKeyValue);
        return param;
    }
}

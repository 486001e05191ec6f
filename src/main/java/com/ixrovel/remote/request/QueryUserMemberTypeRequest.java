/*
 * Builds the request for the user's member type for a given lock, putting token and lock id onto
 * the base parameters for WebConfig.QUERY_USERMEMBER_TYPE.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryUserMemberTypeResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询用户的会员类型的请求类
 */
public class QueryUserMemberTypeRequest extends BaseRequest<QueryUserMemberTypeResponse> {
    private String mToken;
    private String mLockId;

    /**
     * Both arguments are stored as given and are only read when getParams builds the map.
     */
    public QueryUserMemberTypeRequest(Context context, String token, String lockId) {
        super(context);

        this.mToken = token;
        this.mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_USERMEMBER_TYPE;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("lockId", mLockId);
        return param;
    }
}

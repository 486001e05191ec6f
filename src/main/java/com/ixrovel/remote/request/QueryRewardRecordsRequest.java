/*
 * Builds the paged request for share reward records, adding token, offset, count and an optional
 * lock id to the base parameters for WebConfig.QUERY_REWARD_RECORDS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryRewardRecordsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 分享奖励记录请求
 */
public class QueryRewardRecordsRequest extends BaseRequest<QueryRewardRecordsResponse>{

    String mToken;
    String mOffset;
    String mCount;
    String mLockId;

    /**
     * The argument order is token, lockId, offset, count, which differs from the field order; all
     * four are stored as given.
     */
    public QueryRewardRecordsRequest(Context context, String token, String lockId,String offset,String count) {
        super(context);
        mToken = token;
        mOffset = offset;
        mCount = count;
        mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_REWARD_RECORDS;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token",mToken);
        params.put("offset",mOffset);
        params.put("count",mCount);
        // With a null lock id the lockId key is omitted, while token, offset and count are still
        // put.
        if (mLockId != null){
            params.put("lockId",mLockId);
        }

        return params;
    }
}

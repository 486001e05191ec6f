/*
 * Builds the request for the current user's reward money, adding token, reward type and, when
 * given, a lock id to the base parameters for WebConfig.QUERY_REWARD_MONEY.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryRewardMoneyResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询当前用户奖励的钱
 */
public class QueryRewardMoneyRequest extends BaseRequest<QueryRewardMoneyResponse>{

    String mToken;
    String mRewardType;
    String mLockId;

    public QueryRewardMoneyRequest(Context context, String token, String rewardType,String lockId) {
        super(context);
        mToken = token;
        mRewardType = rewardType;
        mLockId = lockId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_REWARD_MONEY;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token",mToken);
        params.put("rewardType",mRewardType);
        // A null lock id leaves the lockId key out of the map entirely instead of mapping it to
        // null.
        if (mLockId != null){
            params.put("lockId",mLockId);
        }

        return params;
    }

    /**
     * Possible rewardType values; since the constructor takes a String, RewardType.share.name()
     * yields "share" for it.
     */
    public  enum  RewardType{
        all,
        share
    }
}

/*
 * Response wrapping a single RewardInfo object for the reward-info query, on top of BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.RewardInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

public class QueryRewardInfoResponse extends BaseResponse {
    private static final long serialVersionUID = -2285536480723924646L;

    public RewardInfo rewardInfo;
}

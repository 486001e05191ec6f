/*
 * Response listing RewardRecord entries for the reward history query, in addition to BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.RewardRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryRewardRecordsResponse extends BaseResponse {
    private static final long serialVersionUID = 4487039511958550959L;
    public List<RewardRecord> rewardRecords;
}

package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * Read-only response that adds a count, held as text, to the BaseResponse fields.
 */
public class QueryUserParkingCardCountResponse extends BaseResponse {
    /**
     * 停车卡数量
     */
    private String count;

    public String getCount() {
        return count;
    }
}

package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * Read-only response that adds a count, held as text, to the BaseResponse fields.
 */
public class QueryUserMonthlyCountResponse extends BaseResponse {
    /**
     * VIP数量
     */
    private String count;

    public String getCount() {
        return count;
    }
}

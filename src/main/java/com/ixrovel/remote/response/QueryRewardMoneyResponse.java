/*
 * Response carrying a reward amount, kept as a String rather than a number.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class QueryRewardMoneyResponse extends BaseResponse {
    private static final long serialVersionUID = 2912986412375105899L;
    public String money;
}

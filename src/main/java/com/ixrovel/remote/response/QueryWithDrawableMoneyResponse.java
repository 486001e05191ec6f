/*
 * Response carrying the withdrawable amount, held as a String rather than a number.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class QueryWithDrawableMoneyResponse extends BaseResponse {
    private static final long serialVersionUID = 4204943616540746612L;
    public String money;
}

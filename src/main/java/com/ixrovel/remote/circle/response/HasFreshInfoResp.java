/*
 * Response adding a hasNew flag, which stays false when never set.
 */
package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class HasFreshInfoResp extends BaseResponse {

    public boolean hasNew;
}

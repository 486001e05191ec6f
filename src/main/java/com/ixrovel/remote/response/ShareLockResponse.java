/*
 * Response for sharing a lock; it adds no fields to BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class ShareLockResponse extends BaseResponse {
    
    private static final long serialVersionUID = -7338364085746874789L;
}

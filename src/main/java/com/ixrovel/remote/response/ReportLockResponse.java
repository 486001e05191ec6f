/*
 * Response for reporting a lock; it adds no fields to BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class ReportLockResponse extends BaseResponse {
    private static final long serialVersionUID = 6615814339982285886L;
}

/*
 * Reply model for the bind and set-area requests, carrying the resulting lock in lockInfo.
 */
package com.ixrovel.remote.usercenter.locksnew.response;

import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

public class LockResp extends BaseResponse {
    public LockInfo lockInfo;
}

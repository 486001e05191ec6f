/*
 * Reply to QueryLockFeatureReq, carrying the queried lock's LockFeature.
 */
package com.ixrovel.remote.usercenter.locks.resp;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class QueryLockFeatureResp extends BaseResponse {
    public LockFeature lockFeature;
}

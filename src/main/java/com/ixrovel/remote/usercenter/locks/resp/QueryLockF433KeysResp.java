/*
 * Reply to QueryLockF433KeysReq, carrying the lock's learned keys as F433Key entries.
 */
package com.ixrovel.remote.usercenter.locks.resp;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryLockF433KeysResp extends BaseResponse {
    public List<F433Key> keys;
}

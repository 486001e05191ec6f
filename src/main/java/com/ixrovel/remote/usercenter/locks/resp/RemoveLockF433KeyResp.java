/*
 * Reply to RemoveLockF433KeyReq; it adds nothing to BaseResponse.
 */
package com.ixrovel.remote.usercenter.locks.resp;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class RemoveLockF433KeyResp extends BaseResponse {
}

/*
 * Response to a verification code request; it adds no fields to BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class VerificationCodeResponse extends BaseResponse {
    private static final long serialVersionUID = -5144550733643178204L;
}

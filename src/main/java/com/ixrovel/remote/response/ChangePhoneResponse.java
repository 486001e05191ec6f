/*
 * Adds nothing to BaseResponse except a fixed serialVersionUID for serialization.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * 更改手机号码返回解析
 * 
 */
public class ChangePhoneResponse extends BaseResponse {

	private static final long serialVersionUID = 2118558690885970238L;
}

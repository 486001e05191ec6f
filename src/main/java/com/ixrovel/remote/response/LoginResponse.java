/*
 * Carries the UserInfo of a login reply on top of BaseResponse; null until assigned.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.UserInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**登陆返回解析
 *
 */
public class LoginResponse extends BaseResponse {

	private static final long serialVersionUID = 5379298973682953032L;
	public UserInfo userInfo;
	
}

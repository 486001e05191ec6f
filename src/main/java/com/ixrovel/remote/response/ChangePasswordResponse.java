/*
 * Adds no data fields; only a fixed serialVersionUID is declared here.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**修改密码返回解析
 *
 */
public class ChangePasswordResponse extends BaseResponse {

	private static final long serialVersionUID = -7466359983724007182L;
	
}

/*
 * Carries only the BaseResponse fields plus a fixed serialVersionUID.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**找回密码返回解析
 *
 */
public class FindbackPwdResponse extends BaseResponse {
	
	private static final long serialVersionUID = 4606796116532964459L;
	
}

/*
 * Carries a single CreditInfo on top of BaseResponse; it is null until something assigns it.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.CreditInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**授权返回解析
 *
 */
public class AuthoResponse extends BaseResponse {
	private static final long serialVersionUID = 2720950349294037484L;

	public CreditInfo creditInfo;
}

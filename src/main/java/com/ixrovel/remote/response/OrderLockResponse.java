/*
 * Carries a single bleInstruction string on top of BaseResponse, null until assigned.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**预订地锁返回解析
 *
 */
public class OrderLockResponse extends BaseResponse {

	private static final long serialVersionUID = -8062798402445267938L;
	public String bleInstruction;
	
}

/*
 * Carries one RotaryLockOperAttr under the field name operAttr, on top of the BaseResponse fields.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.RotaryLockOperAttr;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**升降地锁返回解析
 *
 */
public class OperRotaryLockResponse extends BaseResponse {

	private static final long serialVersionUID = -2285536480723924646L;
	
	public RotaryLockOperAttr operAttr;
}

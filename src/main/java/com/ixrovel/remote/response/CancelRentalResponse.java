/*
 * Adds no fields to BaseResponse; only its fixed serialVersionUID is declared.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**取消出租地锁返回解析
 *
 */
public class CancelRentalResponse extends BaseResponse {
	private static final long serialVersionUID = 1410222323986307240L;
	
}

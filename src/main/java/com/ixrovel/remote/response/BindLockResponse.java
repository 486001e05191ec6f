/*
 * Carries the LockInfo returned after binding a lock, on top of the BaseResponse fields.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**绑定地锁返回解析
 *
 */
public class BindLockResponse extends BaseResponse{

	private static final long serialVersionUID = -3828559634920981929L;
	public LockInfo lockInfo ;
}

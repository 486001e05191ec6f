/*
 * Carries one LockInfo and, unlike BindLockResponse, declares no serialVersionUID.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**查询地锁详细信息返回
 * 
 */
public class QueryLockInfoResponse extends BaseResponse{
	
	 public LockInfo lockInfo;
	
}

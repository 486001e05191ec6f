/*
 * Extends BaseResponse with a list of LockCost entries, null until something assigns it.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.LockCost;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

/**
 * 地锁计费列表返回解析
 * 
 */
public class QueryLockCostResponse extends BaseResponse {
	private static final long serialVersionUID = 9035278615139652122L;

	public List<LockCost> lockCosts;
}

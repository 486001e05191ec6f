/*
 * Carries one page of parking spots; the activity appends locks to its list only when errNo is
 * "200".
 */
package com.ixrovel.remote.search.locks.http;

import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class FindAreaLocksResponse extends BaseResponse {

	private static final long serialVersionUID = 3290279343291815833L;

	public List<RentLockInfo> locks;

}

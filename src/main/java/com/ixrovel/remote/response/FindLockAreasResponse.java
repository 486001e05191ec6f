/*
 * Extends BaseResponse with one list of AreaLockInfo entries, which stays null until something
 * assigns it.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.AreaLockInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.ArrayList;

public class FindLockAreasResponse extends BaseResponse {
	private static final long serialVersionUID = -7213586806830037583L;
	public ArrayList<AreaLockInfo> areaLockInfos;
}

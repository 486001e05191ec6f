/*
 * Response giving a shared lock's area code, storey and area name as Strings.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class QueryShareLockStateResponse extends BaseResponse {
    
    public String areaCode;
    public String storey;
    public String areaName;
}

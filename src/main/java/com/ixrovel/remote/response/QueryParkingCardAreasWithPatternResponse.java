/*
 * Response carrying AreaInfo entries for the pattern-filtered parking-card area query, on top of
 * BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.AreaInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryParkingCardAreasWithPatternResponse extends BaseResponse {
    public List<AreaInfo> areaInfos;
}

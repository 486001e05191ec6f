/*
 * Response carrying a list of AreaInfo entries for the parking-card areas query, in addition to
 * BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.AreaInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryParkingCardAreasResponse extends BaseResponse implements Serializable {
    public List<AreaInfo> areaInfos;
}

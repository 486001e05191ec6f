/*
 * Reply model shared by the nearby and available area queries, holding the areas found in
 * areaInfos.
 */
package com.ixrovel.remote.usercenter.locksnew.response;

import com.ixrovel.remote.entity.AreaInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryAreasResp extends BaseResponse {
    public List<AreaInfo> areaInfos;
}

/*
 * Queries a user's member areas for an area id, sending the token and area id given at
 * construction with the base parameters to WebConfig.QUERY_USER_MEMBERAREAS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryMemberAreasResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Query the member area of user
 * 
 */
public class QueryMemberAreasRequest extends BaseRequest<QueryMemberAreasResponse> {

    private String mToken;
    private String mAreaId;

    public QueryMemberAreasRequest(Context context, String token,
            String areaId) {
        super(context);
        this.mToken = token;
        this.mAreaId = areaId;

    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_USER_MEMBERAREAS;
    }

    @Override
    protected Map<String, String> getParams() {
        // Both values are put unconditionally, even when null, unlike
        // QueryMemberLocksInAreaRequest, which leaves null ones out.
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("areaId", mAreaId);
        return map;
    }
}

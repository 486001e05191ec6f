/*
 * Asks for service information about one area, sending the caller-supplied token and area id on
 * top of the base parameters to WebConfig.QUERY_AREASERVICE_INFO.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryAreaServiceInfoResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Query the service information of area
 * 
 */
public class QueryAreaServiceInfoRequest extends BaseRequest<QueryAreaServiceInfoResponse> {

    private String mToken;
    private String mAreaId;

    public QueryAreaServiceInfoRequest(Context context, String token,
            String areaId) {
        super(context);
        this.mToken = token;
        this.mAreaId = areaId;

    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_AREASERVICE_INFO;
    }

    @Override
    protected Map<String, String> getParams() {
        // Unlike requests that read UserInfoModel, the token here is exactly what the constructor
        // received and is not refreshed later.
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("areaId", mAreaId);
        return map;
    }
}

/*
 * Builds the query for areas near a position. The constructor stores the token, latitude and
 * longitude as strings. getUrl targets /user/queryNearbyAreas on the configured host, and
 * getParams adds them to the parent's parameters. It shares QueryAreasResp with the
 * available-areas query.
 */
package com.ixrovel.remote.usercenter.locksnew.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locksnew.response.QueryAreasResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryNearbyAreasRequest extends BaseRequest<QueryAreasResp> {
    private String mToken;
    private String mLat;
    private String mLon;

    public QueryNearbyAreasRequest(Context context, String token, String lat, String lon) {
        super(context);
        this.mToken = token;
        this.mLat = lat;
        this.mLon = lon;
    }

    @Override
    protected String getUrl() {
        String url = WebConfig.getSchemeAndHost() + "/user/queryNearbyAreas";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();

        params.put("token", mToken);
        // The server keys are "latitude" and "longitude", not the short field names. The
        // coordinates are sent as strings, so the caller controls their format and precision.
        params.put("latitude", mLat);
        params.put("longitude", mLon);

        return params;
    }
}

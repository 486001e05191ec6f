/*
 * Builds the query for areas available to the user within one zone, filtered by a pattern. The
 * constructor stores the token, zone code and pattern. getUrl targets /user/queryAvailableAreas on
 * the configured host, and getParams adds the three values to the parent's parameters. The area
 * list comes back as a QueryAreasResp.
 */
package com.ixrovel.remote.usercenter.locksnew.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locksnew.response.QueryAreasResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryAvailableAreasRequest extends BaseRequest<QueryAreasResp> {

    private String mToken;
    private String mZoneCode;
    private String mPattern;

    public QueryAvailableAreasRequest(Context context, String token, String zoneCode, String pattern) {
        super(context);
        this.mToken = token;
        this.mZoneCode = zoneCode;
        this.mPattern = pattern;
    }

    @Override
    protected String getUrl() {
        String url = WebConfig.getSchemeAndHost() + "/user/queryAvailableAreas";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();

        params.put("token", mToken);
        params.put("zoneCode", mZoneCode);
        // Each value is sent exactly as the caller passed it; this class does no trimming or
        // validation.
        params.put("pattern", mPattern);

        return params;
    }

}

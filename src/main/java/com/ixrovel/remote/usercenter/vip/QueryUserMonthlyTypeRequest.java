/*
 * Builds the request for the user's monthly-type records. It posts the token to
 * WebConfig.QUERY_USER_MONTHLYTYPE on top of the base parameters, adds an area id when one is
 * given, and parses the reply into QueryUserMonthlyTypeResponse.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryUserMonthlyTypeRequest extends BaseRequest<QueryUserMonthlyTypeResponse> {
    private String mToken;
    private String mAreaId;

    public QueryUserMonthlyTypeRequest(Context context, String token, String areaId) {
        super(context);
        mToken = token;
        mAreaId = areaId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_USER_MONTHLYTYPE;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        // A null area id leaves the parameter out entirely instead of sending it with no value.
        if (mAreaId != null) {
            map.put("areaId", mAreaId);
        }
        return map;
    }
}

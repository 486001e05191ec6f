/*
 * Queries member locks with area and rule as optional values: token is sent every time, while area
 * id and rule id are added only when non-null, for WebConfig.QUERY_MEMBERLOCKS_INAREA.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryMemberLocksInAreaRequest extends BaseRequest<QueryMemberLocksInAreaResponse> {

    String mToken;
    String mAreaId;
    String mRuleId;

    public QueryMemberLocksInAreaRequest(Context context, String token,
            String areaId, String ruleId) {
        super(context);
        this.mToken = token;
        this.mAreaId = areaId;
        this.mRuleId = ruleId;

    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_MEMBERLOCKS_INAREA;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        // Only null is excluded; an empty string still becomes an "areaId" entry with an empty
        // value, and the same holds for ruleId below.
        if (mAreaId != null) {
            map.put("areaId", mAreaId);
        }
        if (mRuleId != null) {
            map.put("ruleId", mRuleId);
        }
        return map;
    }
}

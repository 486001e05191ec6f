/*
 * Queries parking cards for one area, adding the token and area id from the constructor to the
 * base parameters for WebConfig.QUERY_PARKINGCARDINAREA.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryParkingCardInAreaResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Query parking cards in area
 */
public class QueryParkingCardInAreaRequest extends BaseRequest<QueryParkingCardInAreaResponse> {

    private String mToken;
    private String mAreaId;

    public QueryParkingCardInAreaRequest(Context context, String Token, String AreaId) {
        super(context);

        mToken = Token;
        mAreaId = AreaId;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_PARKINGCARDINAREA;
    }

    @Override
    protected Map<String, String> getParams() {
        // Both keys overwrite any same-named base entries, and null values are put without a
        // check.
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("areaId", mAreaId);
        return map;
    }

}

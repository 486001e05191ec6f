/*
 * Pages through parking-card areas with the caller's token, offset and count, adding them to the
 * base map for WebConfig.QUERY_PARKINGCARDAREAS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryParkingCardAreasResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Query parking card areas
 */
public class QueryParkingCardAreasRequest extends BaseRequest<QueryParkingCardAreasResponse> {

    private String mToken;
    /**
     * Offset and count are final, so one instance always asks for the same page; mToken is not
     * final, but nothing here reassigns it.
     */
    private final String mOffset;
    private final String mCount;

    public QueryParkingCardAreasRequest(Context context, String token, String offset,String count) {
        super(context);

        mToken = token;
        mOffset = offset;
        mCount = count;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_PARKINGCARDAREAS;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("offset", mOffset);
        map.put("count", mCount);
        return map;
    }

}

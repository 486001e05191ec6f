/*
 * Searches parking-card areas by a text pattern, sending the caller's token and pattern over the
 * base parameters to WebConfig.QUERY_PARKINGCARDAREAS_WITHPATTERN.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryParkingCardAreasWithPatternResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryParkingCardAreasWithPatternRequest extends
        BaseRequest<QueryParkingCardAreasWithPatternResponse> {

    private String mToken;
    private String mPattern;

    public QueryParkingCardAreasWithPatternRequest(Context context, String Token,
            String Patten) {
        super(context);

        mToken = Token;
        mPattern = Patten;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_PARKINGCARDAREAS_WITHPATTERN;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        // The pattern goes out unmodified, with no trimming or escaping here, so surrounding
        // spaces or an empty pattern reach the map as given.
        map.put("pattern", mPattern);
        return map;
    }

}

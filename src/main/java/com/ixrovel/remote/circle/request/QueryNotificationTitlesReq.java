/*
 * Requests a page of notification titles. The URL is the circle host plus a fixed path, and the
 * base parameter map is extended with token, offset and count.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryNotificationTitlesResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

public class QueryNotificationTitlesReq extends BaseRequest<QueryNotificationTitlesResp> {

    private String mToken;
    private String mOffset;
    private String mCount;

    /**
     * offset and count are kept as strings, unparsed and unchecked, and are read only when
     * getParams builds the map.
     */
    public QueryNotificationTitlesReq(Context context, String token, String offset, String count) {
        super(context);
        this.mToken = token;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    protected String getUrl() {

        String url = CircleWebConfig.getHost();
        url += "/notification/queryNotificationTitles";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("offset", mOffset);
        params.put("count", mCount);

        return params;
    }
}

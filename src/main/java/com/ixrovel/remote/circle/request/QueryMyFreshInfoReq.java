/*
 * Builds a paged query for the user's fresh information, parsed as OriginalImageUrlResp's sibling
 * type QueryMyFreshInfoResp. offset, count and type are taken as strings and sent unchanged with
 * the token on top of the base parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryMyFreshInfoResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

public class QueryMyFreshInfoReq  extends BaseRequest<QueryMyFreshInfoResp> {
    private String mToken;
    private String mOffset;
    private String mCount;
    private String mType;


    public QueryMyFreshInfoReq(Context context, String token, String offset, String count, String type) {
        super(context);
        this.mToken = token;
        this.mOffset = offset;
        this.mCount = count;
        this.mType = type;
    }

    @Override
    protected String getUrl() {
        final String path = "/user/queryMyFreshInformation";
        return CircleWebConfig.getHost() + path ;
    }

    @Override
    protected Map<String, String> getParams() {
        // Values are sent as given, so callers must pass numbers already as strings, for example
        // offset "20" with count "10".
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("offset", mOffset);
        params.put("count", mCount);
        params.put("type", mType);
        return params;
    }

}

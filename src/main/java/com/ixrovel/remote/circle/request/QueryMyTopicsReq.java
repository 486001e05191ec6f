/*
 * Builds a paged query for the topics of the user identified by the token, parsed as
 * QueryMyTopicsResp. The constructor takes offset and count as strings, and getParams sends them
 * with the token on top of the base parameters. The URL is the circle host plus the query path.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryMyTopicsResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

public class QueryMyTopicsReq extends BaseRequest<QueryMyTopicsResp> {
	
	private String mToken;
	
    private String mOffset;
    
    private String mCount;

    public QueryMyTopicsReq(Context context, String token, String offset, String count) {
        super(context);
        this.mToken = token;
        this.mOffset = offset;
        this.mCount = count;
    }
	
	@Override
    protected String getUrl() {
        final String path = "/topic/queryMyTopics";
        return CircleWebConfig.getHost() + path ;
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

/*
 * Requests a page of the general topic list, sending the token and paging values through the base
 * parameter map to a fixed path on the configured circle host.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryTopicsResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * <p/>
 * Description：查询帖子列表
 */
public class QueryTopicsReq extends BaseRequest<QueryTopicsResp> {

    private String mToken;
    private String mOffset;
    private String mCount;

    public QueryTopicsReq(Context context, String token, String offset, String count) {
        super(context);
        this.mToken = token;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    protected String getUrl() {

        String url = CircleWebConfig.getHost();
        url += "/topic/queryTopics";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // Unlike the user and comment queries, no id key is added, so only token, offset and count
        // shape this request.
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("offset", mOffset);
        params.put("count", mCount);

        return params;
    }
}

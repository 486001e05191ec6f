/*
 * Requests a page of topics for a given circle user. getUrl joins a fixed path to the configured
 * host, and getParams adds the token, the user id and the paging values to the base map.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryUserTopicsResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * <p/>
 * Description：查询用户的帖子列表
 */
public class QueryUserTopicsReq extends BaseRequest<QueryUserTopicsResp> {

    private String mToken;
    private String mCircleUserId;
    private String mOffset;
    private String mCount;

    public QueryUserTopicsReq(Context context, String token, String circleUserId, String offset, String count) {
        super(context);
        this.mToken = token;
        this.mCircleUserId = circleUserId;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        url += "/topic/queryUserTopics";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        // circleUserId is sent as its own key next to the token, and both are passed through
        // exactly as given to the constructor.
        params.put("circleUserId", mCircleUserId);
        params.put("offset", mOffset);
        params.put("count", mCount);
        return params;
    }
}

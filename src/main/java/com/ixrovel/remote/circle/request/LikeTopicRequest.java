/*
 * Builds the request that likes a topic, parsed as LikeTopicResp. The token and topicId given to
 * the constructor are added to the base parameters in getParams, and getUrl joins the circle host
 * with the like path.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.LikeTopicResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * 赞帖子
 */
public class LikeTopicRequest extends BaseRequest<LikeTopicResp> {
    private String mToken;
    private String mTopicId;
    public LikeTopicRequest(Context context, String token, String topicId) {
        super(context);
        this.mToken = token;
        this.mTopicId = topicId;
    }

    @Override
    protected String getUrl() {
        final String path = "/topic/likeTopic";
        return CircleWebConfig.getHost() + path ;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("topicId", mTopicId);
        return params;
    }
}

/*
 * Builds the request sent to the topic dislike path with the user's token and the topic id, parsed
 * as DisLikeTopicResp. Apart from path and answer type it matches the like request: both values go
 * into the base parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.DisLikeTopicResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

public class DisLikeTopicRequest extends BaseRequest<DisLikeTopicResp> {
    private String mToken;
    private String mTopicId;
    public DisLikeTopicRequest(Context context, String token, String topicId) {
        super(context);
        this.mToken = token;
        this.mTopicId = topicId;
    }

    @Override
    protected String getUrl() {
        final String path = "/topic/dislikeTopic";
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

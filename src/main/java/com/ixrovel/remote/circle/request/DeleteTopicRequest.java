/*
 * Builds the request that deletes one topic by its id for the user given by the token, parsing the
 * answer as DeleteTopicResp. The URL is the circle host plus a fixed path, and getParams puts
 * token and topicId onto the base parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.DeleteTopicResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * 删除主题帖子
 */
public class DeleteTopicRequest extends BaseRequest<DeleteTopicResp> {

    private String mToken;
    private String mTopicId;

    public DeleteTopicRequest(Context context, String token,String topicId) {
        super(context);
        this.mToken = token;
        this.mTopicId = topicId;
    }

    @Override
    protected String getUrl() {
        final String path = "/topic/deleteTopic";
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

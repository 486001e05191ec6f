/*
 * Requests a page of comments on one topic by joining a fixed path to the configured circle host
 * and adding token, topic id, offset and count to the base class's parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryTopicCommentsResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * <p/>
 * Description：查询帖子评论
 */
public class QueryTopicCommentsReq extends BaseRequest<QueryTopicCommentsResp> {

    private String mToken;
    private String mTopicID;
    private String mOffset;
    private String mCount;

    public QueryTopicCommentsReq(Context context, String token, String topicID, String offset, String count) {
        super(context);
        this.mToken = token;
        this.mTopicID = topicID;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        url += "/topic/queryTopicComments";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        // The field is named mTopicID but the server key is "topicId" with a lower-case d;
        // renaming the field is harmless, but changing this key string is not.
        params.put("topicId", mTopicID);
        params.put("offset", mOffset);
        params.put("count", mCount);
        return params;
    }
}

/*
 * Builds the request that adds a comment to a topic and parses the answer as CommentTopicResponse.
 * The constructor takes token, text and topicId in that order, which differs from the field order.
 * getParams maps them to the keys token, text and topicId on top of the base parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.CommentTopicResponse;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

public class CommentTopicRequest extends BaseRequest<CommentTopicResponse> {

    private String mToken;
    private String mTopicId;
    private String mText;

    public CommentTopicRequest(Context context, String token, String text, String topicId) {
        super(context);
        this.mToken = token;
        this.mText = text;
        this.mTopicId = topicId;
    }

    /* (non-Javadoc)
     * @see com.ixrovel.remote.net.http.model.BaseRequest#getUrl()
     */
    @Override
    protected String getUrl() {
        // The full address is CircleWebConfig.getHost() followed by this path.
        final String path = "/topic/commentTopic";
        return CircleWebConfig.getHost() + path;
    }

    /* (non-Javadoc)
     * @see com.ixrovel.remote.net.http.model.BaseRequest#getParams()
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("text", mText);
        params.put("topicId", mTopicId);
        return params;
    }

}

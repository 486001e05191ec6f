/*
 * Re-fetches one topic's detail by sending the token and topic id, through the base parameter map,
 * to a topic path on the configured circle host.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.RefreshTopicDetailResponse;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * <p/>
 * Description：刷新帖子详情
 */
public class RefreshTopicDetailRequest extends BaseRequest<RefreshTopicDetailResponse> {

    private String mToken;
    private String mTopicId;

    public RefreshTopicDetailRequest(Context context, String token, String topicId) {
        super(context);
        this.mToken = token;
        this.mTopicId = topicId;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        // Despite the refresh name, the path targets the topic-detail query endpoint under /topic.
        url += "/topic/queryTopicDetail";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("topicId", mTopicId);
        return params;
    }
}

package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * <p/>
 * Description：刷新帖子详情 Response
 */
public class RefreshTopicDetailResponse extends BaseResponse {

    // 帖子
    public Topic topic;

}

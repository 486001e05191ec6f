package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

/**
 * <p/>
 * Description：查询我的帖子列表
 */
public class QueryMyTopicsResp extends BaseResponse {

    // 帖子列表
    public List<Topic> topics;
}

package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：查询用户的帖子列表
 */
public class QueryUserTopicsResp extends BaseResponse implements Serializable {

    // 帖子列表
    public List<Topic> topics;
}

package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

/**
 * <p/>
 * Description：查询通知评论列表
 */
public class QueryNotificationCommentResp extends BaseResponse {

    // 评论列表
    public List<Comment> comments;
}

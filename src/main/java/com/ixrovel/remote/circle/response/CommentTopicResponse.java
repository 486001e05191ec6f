package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

/**
 * <p/>
 * Description：评论帖子 Response
 */
public class CommentTopicResponse extends BaseResponse implements Serializable {
}

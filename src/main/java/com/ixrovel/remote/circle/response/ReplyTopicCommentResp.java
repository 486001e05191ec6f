package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * <p/>
 * Description：回复帖子Response
 */
public class ReplyTopicCommentResp extends BaseResponse {
}

package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * <p/>
 * Description：评论通知 Response
 */
public class CommentNotificationResp extends BaseResponse {
}

package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * <p/>
 * Description：删除评论 Response
 */
public class DeleteCommentResp extends BaseResponse {
}

package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * Description：删除帖子
 */
public class DeleteTopicResp extends BaseResponse {
}

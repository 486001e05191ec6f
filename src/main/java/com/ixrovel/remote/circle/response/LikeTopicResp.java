package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * Description：喜欢帖子Resp
 */
public class LikeTopicResp extends BaseResponse {
}

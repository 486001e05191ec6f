package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * Description：不喜欢帖子
 */
public class DisLikeTopicResp extends BaseResponse {
}

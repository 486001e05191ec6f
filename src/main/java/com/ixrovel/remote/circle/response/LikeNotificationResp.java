package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * <p/>
 * Description：赞通知 Response
 */
public class LikeNotificationResp extends BaseResponse {
}

package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * <p/>
 * Description：查询通知详情-response
 */
public class QueryNotificationDetailResp extends BaseResponse {

    // 通知详情
    public NotificationDetail notificationDetail;
}

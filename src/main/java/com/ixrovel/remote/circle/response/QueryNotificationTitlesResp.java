/*
 * Response adding the notificationTitles list; the field is null until something assigns it.
 */
package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryNotificationTitlesResp extends BaseResponse {

    public List<NotificationTitle> notificationTitles;
}

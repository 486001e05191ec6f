/*
 * Requests the detail of a single notification by joining a fixed path to the configured circle
 * host and adding the token and notification id to the parameters the base class supplies.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryNotificationDetailResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * <p/>
 * Description：查询通知详情
 */
public class QueryNotificationDetailReq extends BaseRequest<QueryNotificationDetailResp> {

    private String mToken;
    private String mNotificationId;

    public QueryNotificationDetailReq(Context context, String token, String notificationId) {
        super(context);
        this.mToken = token;
        this.mNotificationId = notificationId;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        url += "/notification/queryNotificationDetail";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // Both keys are written after super.getParams(), so they replace any same-named entries
        // the base map already held.
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("notificationId", mNotificationId);
        return params;
    }
}

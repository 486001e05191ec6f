/*
 * Builds the request that likes a notification for the user given by the token; the answer is
 * parsed as LikeNotificationResp. getUrl returns the circle host plus the like path, and getParams
 * adds token and notificationId to the base parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.LikeNotificationResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 *  点赞　投资资讯
 */
public class LikeNotificationReq extends BaseRequest<LikeNotificationResp> {

    /**
     * Package-private, unlike the private fields of the other requests here, so classes in this
     * package can read them.
     */
    String    mToken;
    String    mNotificationId;

    public LikeNotificationReq(Context context, String token, String notificationId) {
        super(context);
        this.mToken = token;
        this.mNotificationId =notificationId;
    }


    @Override
    protected String getUrl() {
        final String path = "/notification/likeNotification";
        return CircleWebConfig.getHost() + path;
    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("notificationId",mNotificationId);
        return param;
    }
}

/*
 * Builds the request that posts a comment on a notification, sharing the CommentNotificationResp
 * answer type with the reply request. getUrl joins the circle host with the comment path, and
 * getParams extends the base parameters with token, text and notificationId.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.CommentNotificationResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * 评论投资资讯　
 */
public class CommentNotificationReq  extends BaseRequest<CommentNotificationResp> {

   private String mToken;
    private String mText;
    private String mNotificationId;


    public CommentNotificationReq(Context context, String token, String text, String notificationId) {
        super(context);
        this.mToken = token;
        this.mText =text;
        this.mNotificationId =notificationId;

    }

    @Override
    protected String getUrl() {
        final String path = "/notification/commentNotification";
        return CircleWebConfig.getHost() + path ;
    }


    @Override
    protected Map<String, String> getParams() {
        // The three keys are added to the base map, replacing any base entry of the same name.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("text", mText);
        param.put("notificationId",mNotificationId);
        return param;
    }


}

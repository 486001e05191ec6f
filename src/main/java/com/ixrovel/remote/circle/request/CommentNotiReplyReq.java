/*
 * Builds the request that sends reply text to an existing notification comment; the answer is
 * parsed as CommentNotificationResp. The URL is the circle host plus a fixed path, and getParams
 * adds token, text and commentId to the base parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.CommentNotificationResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 *　理财资讯评论回复
 */
 public class CommentNotiReplyReq extends BaseRequest<CommentNotificationResp>{

    private String  mToken;
    private String  mText;
    private String  commentId;

    public CommentNotiReplyReq(Context context, String token, String text,String commentId) {
        super(context);
        this.mToken = token;
        this.mText = text;
        this.commentId = commentId;
    }

    @Override
    protected String getUrl() {
        final String path = "/notification/replyNotificationComment";
        return  CircleWebConfig.getHost() + path;
    }


    @Override
    protected Map<String, String> getParams() {
        // Starts from the base class map so its shared entries are kept; the three values are put
        // as given, even when null.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("text",mText);
        param.put("commentId",commentId);
        return param;
    }
}

/*
 * Sends a reply to an existing topic comment. The configured circle host plus a fixed path forms
 * the URL, and the token, reply text and comment id are added to the base parameter map.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.ReplyTopicCommentResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * <p/>
 * Description：回复帖子评论
 */
public class ReplyTopicCommentReq extends BaseRequest<ReplyTopicCommentResp> {

    private String mToken;
    private String mText;
    private String mCommentId;

    /**
     * Arguments come in the order commentId then text, unlike the field order, so a caller who
     * swaps them would send the text as the comment id.
     */
    public ReplyTopicCommentReq(Context context, String token, String commentId, String text) {
        super(context);
        this.mToken = token;
        this.mText = text;
        this.mCommentId = commentId;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        url += "/topic/replyTopicComment";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("text", mText);
        param.put("commentId", mCommentId);

        return param;
    }
}

/*
 * Builds the request that deletes a topic comment, identified by commentId, for the user given by
 * the token; the answer is read as DeleteCommentResp. getUrl supplies the fixed path on the circle
 * host, and getParams adds the two values to the base parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.DeleteCommentResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

public class DeleteCommentReq extends BaseRequest<DeleteCommentResp>  {

    private String mToken;
    private String mCommentId;

    public DeleteCommentReq(Context context, String token,String commentId) {
        super(context);
        this.mToken = token;
        this.mCommentId = commentId;
    }

    @Override
    protected String getUrl() {
        final String path = "/topic/deleteTopicComment";
        return CircleWebConfig.getHost() + path ;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("commentId", mCommentId);
        return params;
    }

}

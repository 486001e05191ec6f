/*
 * Builds the request for one page of comments under a notification. getUrl appends a fixed path to
 * the configured circle host, and getParams extends the base class's parameter map with the token,
 * notification id and paging values kept since construction.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.QueryNotificationCommentResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * <p/>
 * Description：查询通知评论列表
 */
public class QueryNotificationCommentReq extends BaseRequest<QueryNotificationCommentResp> {

    private String mToken;
    private String mNotificationId;
    private String mOffset;
    private String mCount;

    public QueryNotificationCommentReq(Context context, String token, String notificationId, String offset, String count) {
        super(context);
        this.mToken = token;
        this.mNotificationId = notificationId;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        url += "/notification/queryNotificationComments";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // offset and count are strings passed through unchanged, with no range or number check
        // here, so callers must supply values the server accepts.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("notificationId", mNotificationId);
        param.put("offset", mOffset);
        param.put("count", mCount);

        return param;
    }
}

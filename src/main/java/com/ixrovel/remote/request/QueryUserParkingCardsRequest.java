/*
 * Builds the paged request for the user's parking cards, adding token, offset and count to the
 * base parameters for WebConfig.QUERY_USER_PARKINGCARDS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryUserParkingCardsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查看用户的停车卡的请求类
 */
public class QueryUserParkingCardsRequest extends BaseRequest<QueryUserParkingCardsResponse> {

    private String mToken;
    /**
     * Offset and count are final and fixed at construction; asking for another page means building
     * a new request, e.g. offset "10" with count "10".
     */
    private final String mOffset;
    private final String mCount;

    public QueryUserParkingCardsRequest(Context context, String token, String offset, String count) {
        super(context);
        this.mToken = token;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_USER_PARKINGCARDS;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("offset", mOffset);
        param.put("count", mCount);
        return param;
    }
}

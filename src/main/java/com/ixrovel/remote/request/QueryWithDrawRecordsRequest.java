/*
 * Builds the paged request for withdrawal records, adding offset, count and token to the base
 * parameters for WebConfig.QUERY_WITHDRAW_RECORDS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryWithDrawRecordsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询提现记录
 */
public class QueryWithDrawRecordsRequest extends BaseRequest<QueryWithDrawRecordsResponse>{

    private String mOffset;
    private String mCount;
    private String mToken;

    /**
     * Arguments come as token, offset, count; offset and count are strings put into the map as
     * given, e.g. "0" and "20".
     */
    public QueryWithDrawRecordsRequest(Context context, String token, String offset,String count) {
        super(context);
        mOffset =offset;
        mCount = count;
        mToken = token;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_WITHDRAW_RECORDS;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("offset", mOffset);
        param.put("count", mCount);
        param.put("token", mToken);
        return param;
    }
}

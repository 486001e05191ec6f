/*
 * Builds the request for the total of rentable records by adding token, offset and count to the
 * base parameters for WebConfig.QUERY_RENTABLE_SUM_RECORDS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryRentableSumRecordsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询可租的总记录数的请求类
 */
    public class QueryRentableSumRecordsRequest extends BaseRequest<QueryRentableSumRecordsResponse> {

    private String mToken;
    private String mOffset;
    private String mCount;

    /**
     * Unlike the other paging requests, offset and count arrive as ints and are turned into
     * strings here once, so offset 20 and count 10 go out as "20" and "10".
     */
    public QueryRentableSumRecordsRequest(Context context, String token, int offset, int count) {
        super(context);

        this.mToken = token;
        this.mOffset = String.valueOf(offset);
        this.mCount = String.valueOf(count);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("offset", mOffset);
        param.put("count", mCount);
        return param;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_RENTABLE_SUM_RECORDS;
    }
}

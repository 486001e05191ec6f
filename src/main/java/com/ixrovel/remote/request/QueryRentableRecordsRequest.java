/*
 * Builds the request for a page of rentable records of one lock: the constructor stores the token,
 * lock id, offset and count as strings, getUrl names WebConfig.QUERY_RENTABLE_RECORDS, and
 * getParams adds the four values to the map that BaseRequest starts with.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryRentableRecordsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 可租定单请求类
 */
public class QueryRentableRecordsRequest extends BaseRequest<QueryRentableRecordsResponse> {

    private String mToken;
    private String mLockId;
    private String mOffset;
    private String mCount;

    /**
     * Offset and count arrive as strings and are put into the map unchanged, so callers must
     * format them themselves, e.g. "0" and "10".
     */
    public QueryRentableRecordsRequest(Context context, String token, String lockId, String offset, String count) {
        super(context);

        this.mToken = token;
        this.mLockId = lockId;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_RENTABLE_RECORDS;
    }
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("lockId", mLockId);
        param.put("offset", mOffset);
        param.put("count", mCount);
        param.put("token", mToken);
        return param;
    }

}

/*
 * Requests one page of member monthly records, putting the token, offset and count passed to the
 * constructor into the base map for WebConfig.QUERY_MEMBER_MONTH_RECORDS.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryMemberMonthRecordsResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Request for query Member Monthly Records
 */
public class QueryMemberMonthRecordsRequest extends BaseRequest<QueryMemberMonthRecordsResponse> {

    private String mToken;
    private String mOffset;
    private String mCount;

    public QueryMemberMonthRecordsRequest(Context context, String token,
            String offset, String count) {
        super(context);
        this.mToken = token;
        this.mOffset = offset;
        this.mCount = count;

    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_MEMBER_MONTH_RECORDS;
    }

    @Override
    protected Map<String, String> getParams() {
        // All three are strings put without checks; a later page needs a new request object, since
        // the fields have no setters.
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("offset", mOffset);
        map.put("count", mCount);
        return map;
    }
}

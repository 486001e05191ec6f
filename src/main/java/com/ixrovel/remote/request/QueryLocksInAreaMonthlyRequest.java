/*
 * Fetches a page of monthly locks in one area: token, area, offset, count and usage are fixed in
 * the constructor, and getParams adds all five to the base map for
 * WebConfig.QUERY_USER_LOCKS_MONTHLY.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryLocksInAreaMonthlyResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryLocksInAreaMonthlyRequest extends BaseRequest<QueryLocksInAreaMonthlyResponse>{

    private String mToken;
    private String mAreaId;
    private String mOffset;
    private String mCount;
    private String mUsage;

    /**
     * Offset, count and usage are strings that are not parsed, so a negative or non-numeric value
     * reaches the map unchanged; another page needs a new instance since there are no setters.
     */
    public QueryLocksInAreaMonthlyRequest(Context context, String mToken, String mAreaId,
            String mOffset, String mCount, String mUsage) {
        super(context);
        this.mToken = mToken;
        this.mAreaId = mAreaId;
        this.mOffset = mOffset;
        this.mCount = mCount;
        this.mUsage = mUsage;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_USER_LOCKS_MONTHLY;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("areaId", mAreaId);
        map.put("offset", mOffset);
        map.put("count", mCount);
        map.put("usage", mUsage);
        return map;
    }

}

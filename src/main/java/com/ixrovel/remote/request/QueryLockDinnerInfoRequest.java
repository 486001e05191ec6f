/*
 * Queries a lock's information for a given fee-rate type, combining the caller's token, lock id
 * and fee type with the base parameters for WebConfig.QUERY_LOCK_DINNER_INFO.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.entity.FeeRate;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryLockDinnerInfoResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryLockDinnerInfoRequest extends BaseRequest<QueryLockDinnerInfoResponse> {

    String mToken;
    String mLockId;
    FeeRate.FEE_RATE_TYPE mFeeRateType;

    public QueryLockDinnerInfoRequest(Context context, String token, String lockId, FeeRate.FEE_RATE_TYPE feeRateType) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;
        this.mFeeRateType = feeRateType;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_LOCK_DINNER_INFO;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("lockId", mLockId);
        // The fee type is sent as its toString text, so feeRateType must not be null; a null
        // throws NullPointerException when the parameters are built, not when the request is
        // constructed.
        map.put("feeType", mFeeRateType.toString());
        return map;
    }

}

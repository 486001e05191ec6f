/*
 * Checks the result of a payment identified by trade number. It reads the user's token from
 * UserInfoModel when the map is built and sends it with the trade number to
 * WebConfig.QUERY_PEYMENT_RESULT_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class QueryPaymentResultRequest extends BaseRequest<QueryPaymentResultResponse> {

    private String mTradeNo;

    public QueryPaymentResultRequest(Context context, String tradeNo) {
        super(context);
        this.mTradeNo = tradeNo;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        // The token lookup happens on each getParams call, so every build of the map uses the
        // session current at that moment.
        map.put("token", UserInfoModel.getInstance().getToken(mContext));
        map.put("tradeNo", mTradeNo);
        return map;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_PEYMENT_RESULT_URL;
    }

}

/*
 * Pages through the user's parking history. Each call sends the stored token, an offset and a
 * count to WebConfig.REQUEST_HISTORYORDER_URL, with orderType fixed.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ParkingRecordResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查看停车记录请求类
 */

public class HistoryOrderRequest extends BaseRequest<ParkingRecordResponse>{
    private int startNum;
    private int countNum;

    public HistoryOrderRequest(Context context, int startNum, int countNum) {
        super(context);
        this.startNum = startNum;
        this.countNum = countNum;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", UserInfoModel.getInstance().getToken(mContext));
        // The offset is the start index and the count is the page size, so startNum 20 and
        // countNum 10 send "20" and "10" for the third page of ten.
        params.put("offset", String.valueOf(startNum));
        params.put("count", String.valueOf(countNum));
        // The order type is always "0" and cannot be set through this class.
        params.put("orderType","0");
        return params;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REQUEST_HISTORYORDER_URL;
    }
}

/*
 * Pages through parking records. offset, count, orderType and recordType are public fields that
 * the caller sets after construction and before getParams runs. getParams then adds them, with the
 * current user's token, to the base map for WebConfig.PARKINGRECORD_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ParkingRecordResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Get, manipulate Parking_Records request
 */
public class ParkingRecordRequest extends BaseRequest<ParkingRecordResponse>{

    public String offset;
    public String count;
    public String orderType;

    // only sent when not empty
    public String recordType;

    public ParkingRecordRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return WebConfig.PARKINGRECORD_URL;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", UserInfoModel.getInstance().getToken(mContext));
        params.put("offset", offset);
        params.put("count", count);
        params.put("orderType", orderType);
        // TextUtils.isEmpty treats both null and "" as empty, so either value leaves recordType
        // out; offset, count and orderType have no such check and are put even when null.
        if (!TextUtils.isEmpty(recordType)) {
            params.put("recordType", recordType);
        }
        return params;
    }

}

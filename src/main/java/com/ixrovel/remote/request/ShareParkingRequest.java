/*
 * Describes a call to the SHARE_PARKING endpoint whose only added parameter is the token.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ShareParkingResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class ShareParkingRequest extends BaseRequest<ShareParkingResponse> {

    public ShareParkingRequest(Context context) {
        super(context);
    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        // The token comes from the UserInfoModel singleton, through the inherited mContext, each
        // time the map is built rather than being passed in.
        map.put("token", UserInfoModel.getInstance().getToken(mContext));
        return map;
    }

    @Override
    protected String getUrl() {
        return WebConfig.SHARE_PARKING;
    }
}

/*
 * Builds the paged request for the user's rent records: the int offset and count kept from the
 * constructor are turned into strings in getParams, together with the token and a fixed orderType.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.RentRecordResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * order list request
 */
public class RentRecordRequest extends BaseRequest<RentRecordResponse> {

    private int offset;/*start position*/
    private int count;/*items added each time request arrived server*/

    public RentRecordRequest(Context context, int offset, int count) {
        super(context);
        this.offset = offset;
        this.count = count;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token",
                UserInfoModel.getInstance().getToken(mContext));
        map.put("offset", String.valueOf(offset));
        map.put("count", String.valueOf(count));
        // orderType is always "0" in this request; callers cannot choose another.
        map.put("orderType", "0");
        // Logs the page, e.g. "0 10", at error level through LogUtil.
        LogUtil.e(getClass().toString(),offset+" "+count);
        return map;
    }

    @Override
    protected String getUrl() {
        return WebConfig.RENT_RECORD;
    }

}

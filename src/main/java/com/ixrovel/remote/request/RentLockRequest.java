/*
 * Builds the request to rent a lock for a given plate number; lock id and plate come from the
 * constructor, while the token and the rent time are read only when getParams runs.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.RentLockResponse;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * rent lock request
 */
public class RentLockRequest extends BaseRequest<RentLockResponse> {

    private String mLockId;
    private String mPlateNo;

    public RentLockRequest(Context context, String lockId, String plateNo) {
        super(context);
        this.mLockId = lockId;
        this.mPlateNo = plateNo;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token",
                UserInfoModel.getInstance().getToken(mContext));
        map.put("lockId", mLockId);
        map.put("plateNo", mPlateNo);
        /*get rently time*/
        map.put("rentTime", DateUtil.getSimpleDateString());
        return map;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REQUEST_RENT_LOCK;
    }

}

/*
 * Builds the request that assigns a lock to an area and floor. The constructor stores the token,
 * lock ID, area ID, area name, area code and storey. getUrl targets /user/setLockAreaInfo on the
 * configured host, and getParams adds all six to the parent's parameters. The updated lock comes
 * back in a LockResp, the same reply type as binding.
 */
package com.ixrovel.remote.usercenter.locksnew.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locksnew.response.LockResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class SetLockAreaInfoRequest extends BaseRequest<LockResp> {

    private String mToken;
    private String mLockId;
    private String mAreaId;
    private String mAreaName;
    private String mAreaCode;
    private String mStorey;

    /**
     * All six identifiers are plain strings, so the compiler cannot catch swapped arguments; keep
     * the order token, lockId, areaId, areaName, areaCode, storey.
     */
    public SetLockAreaInfoRequest(Context context,
                                  String token, String lockId,
                                  String areaId, String areaName, String areaCode, String storey) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;
        this.mAreaId = areaId;
        this.mAreaName = areaName;
        this.mAreaCode = areaCode;
        this.mStorey = storey;
    }

    @Override
    protected String getUrl() {
        String url = WebConfig.getSchemeAndHost() + "/user/setLockAreaInfo";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();

        params.put("token", mToken);
        params.put("lockId", mLockId);
        params.put("areaId", mAreaId);
        params.put("areaName", mAreaName);
        params.put("areaCode", mAreaCode);
        // The storey goes out as given. The records screen later formats a storey with
        // StringUtil.setStoreyString for display, but nothing is formatted here.
        params.put("storey", mStorey);

        return params;
    }
}

/*
 * Describes a call to the SHARE_LOCK endpoint: the constructor takes token, lock id, area name,
 * storey, area code and zone code, and getParams copies all nine public fields into the base
 * class's parameter map.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ShareLockResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class ShareLockRequest extends BaseRequest<ShareLockResponse>{
    public String mToken ;
    public String mLockId ;
    public String mAreaName ;
    public String mStorey ;
    public String mAreaCode ;
    /**
     * Address, longitude and latitude are not constructor arguments, so unless a caller assigns
     * these public fields the request sends "", "0" and "0".
     */
    public String mAddress = "" ;
    public String mLongitude = "0" ;
    public String mLatitude = "0" ;
    public String mZoneCode ;

    public ShareLockRequest(Context context ,String token, String lockId, String areaName, String storey,
                            String areaCode, String zoneCode) {
        super(context);
        mToken = token ;
        mLockId = lockId ;
        mAreaName = areaName ;
        mStorey = storey ;
        mAreaCode = areaCode ;
        mZoneCode = zoneCode ;
    }

    @Override
    protected String getUrl() {
        return WebConfig.SHARE_LOCK;
    }

    @Override
    protected Map<String, String> getParams() {
        // The fields are read only when this runs, so values assigned after construction but
        // before the map is built are the ones sent.
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("lockId", mLockId);
        params.put("areaName", mAreaName);
        params.put("storey", mStorey);
        params.put("areaCode", mAreaCode);
        params.put("address", mAddress);
        params.put("longitude", mLongitude);
        params.put("latitude", mLatitude);
        params.put("zoneCode", mZoneCode);
        return params;
    }
}

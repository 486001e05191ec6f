/*
 * Builds the request that binds a lock to the signed-in user. The constructor stores the token,
 * city name, lock ID and bind code. getUrl appends /user/bindLockV2 to the configured scheme and
 * host, and getParams adds the four values to the parent's parameters. The reply is read as a
 * LockResp.
 */
package com.ixrovel.remote.usercenter.locksnew.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.usercenter.locksnew.response.LockResp;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class BindLockV2Request extends BaseRequest<LockResp> {

    private String mToken;
    private String mLockId;
    private String mBindCode;
    private String mCityName;

    /**
     * The argument order is token, cityName, lockId, bindCode, which is not the order in which
     * they are sent, so callers must pass the city before the lock ID.
     */
    public BindLockV2Request(Context c, String token, String cityName, String lockId, String bindCode) {
        super(c);
        this.mToken = token;
        this.mCityName = cityName;
        this.mLockId = lockId;
        this.mBindCode = bindCode;
    }

    @Override
    protected String getUrl() {
        String url = WebConfig.getSchemeAndHost() + "/user/bindLockV2";
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // The parent's map comes first so its shared fields go out with every call; the puts below
        // replace any key with the same name.
        Map<String, String> params = super.getParams();

        params.put("token", mToken);
        params.put("lockId", mLockId);
        params.put("bindCode", mBindCode);
        params.put("cityName", mCityName);

        return params;
    }
}

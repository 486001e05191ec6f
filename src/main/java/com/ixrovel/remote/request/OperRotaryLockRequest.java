/*
 * Operates a rotary lock. The caller supplies the token, lock id, operation type and coordinates
 * as strings, and they are sent to WebConfig.OPER_ROTARY_LOCK.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.OperRotaryLockResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class OperRotaryLockRequest extends BaseRequest<OperRotaryLockResponse> {

    String mToken;

    String mLockId;

    String mInOrOut;

    String mLat;

    String mLng;

    /**
     * The operType argument is stored in mInOrOut and sent under the key "oper".
     */
    public OperRotaryLockRequest(Context context, String token, String lockId, String operType, String lat, String lng) {
        super(context);
        this.mToken = token;
        this.mLockId = lockId;
        this.mInOrOut = operType;
        this.mLat = lat;
        this.mLng = lng;
    }

    @Override
    protected String getUrl() {
        return WebConfig.OPER_ROTARY_LOCK;
    }

    @Override
    protected java.util.Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        map.put("token", mToken);
        map.put("lockId", mLockId);
        map.put("oper", mInOrOut);
        // Latitude and longitude stay strings from the caller, so their format is not checked or
        // converted here.
        map.put("latitude", mLat);
        map.put("longitude", mLng);
        return map;
    }
}

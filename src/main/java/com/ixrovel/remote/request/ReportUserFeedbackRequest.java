/*
 * Describes one call to the REPORT_USER_FEEDBACK endpoint: the constructor stores the token, lock
 * id and rssi, and getParams adds them and the device model to the base class's parameter map.
 */
package com.ixrovel.remote.request;

import android.content.Context;
import android.os.Build;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ReportUserFeedbackResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class ReportUserFeedbackRequest extends BaseRequest<ReportUserFeedbackResponse> {

    String mToken ;
    String mLockId ;
    String mRssi ;

    public ReportUserFeedbackRequest(Context context, String token, String lockId, String rssi) {
        super(context);
        mLockId = lockId ;
        mRssi = rssi ;
        mToken = token ;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REPORT_USER_FEEDBACK;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("lockId", mLockId);
        // The rssi value goes out under the key signalStrength, and Build.MODEL is read when the
        // map is built, not at construction.
        param.put("signalStrength", mRssi);
        param.put("model", Build.MODEL);
        return param;
    }
}

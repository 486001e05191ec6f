/*
 * Looks up lock logo information for one partner id, combining that id with the signed-in user's
 * token on top of the base parameters for WebConfig.QUERY_PARTNER_LOCKLOGO.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.PartnerLockInfoLogoResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * Query the information by partners lock
 */
public class PartnerLockInfoLogoRequest extends BaseRequest<PartnerLockInfoLogoResponse> {

    private String partnerId;

    public PartnerLockInfoLogoRequest(Context context, String partnerId) {
        super(context);
        this.partnerId = partnerId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
        LogUtil.e(getClass().toString(), "token " + partnerId);
        map.put("token", UserInfoModel.getInstance().getToken(mContext));
        map.put("partnerId", partnerId);
        // Whatever requestSource the base map carries is dropped and replaced with "app", so this
        // request reports that source regardless of the base default.
        map.remove("requestSource");
        map.put("requestSource", "app");
        return map;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_PARTNER_LOCKLOGO;
    }

}

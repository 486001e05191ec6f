/*
 * Builds the request that asks whether the user has fresh information, with the answer parsed as
 * HasFreshInfoResp. The token travels in the URL query rather than in the parameter map.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.HasFreshInfoResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

public class HasRefreshInfoReq extends BaseRequest<HasFreshInfoResp>  {
    private String    mToken;
    public HasRefreshInfoReq(Context context, String token) {
        super(context);
        this.mToken = token;
    }

    @Override
    protected String getUrl() {
        final String path = "";
        String url = CircleWebConfig.getHost() + path;
        return url + "/user/queryHasFreshInformation?token="+mToken ;
    }

    @Override
    protected Map<String, String> getParams() {
        // Only the base parameters are sent, since the token is already part of the URL.
        Map<String, String> params = super.getParams();
        return params;
    }

}

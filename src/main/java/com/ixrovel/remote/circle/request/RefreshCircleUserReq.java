/*
 * Builds a user-refresh request that puts the token straight into the URL query string, appended
 * without URL encoding. getParams is not overridden here, so this class adds no map parameters.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.RefreshCircleUserResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

public class RefreshCircleUserReq extends BaseRequest<RefreshCircleUserResp> {

    private String mToken;

    public RefreshCircleUserReq(Context context, String token) {
        super(context);
        this.mToken = token;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        url += "/user/refreshUser?token=" + mToken;
        return url;
    }
}

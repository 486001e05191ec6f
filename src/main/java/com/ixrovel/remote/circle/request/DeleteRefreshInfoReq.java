/*
 * Builds the request that deletes the user's fresh information, with the answer parsed as
 * HasFreshInfoResp. Unlike most requests here, it passes the token in the URL query instead of
 * through getParams.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.circle.response.HasFreshInfoResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

public class DeleteRefreshInfoReq extends BaseRequest<HasFreshInfoResp> {

    private String    mToken;
    public DeleteRefreshInfoReq(Context context, String token) {
        super(context);
        this.mToken = token;
    }

    @Override
    protected String getUrl() {
        final String path = "";
        String url = CircleWebConfig.getHost() + path;

        // path is empty, so the full address is host + "/user/deleteFreshInformation?token=" +
        // token, with the token appended as is.
        return url + "/user/deleteFreshInformation?token="+mToken ;
    }
}

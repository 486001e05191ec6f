/*
 * Builds the request that asks the server for the original image URL of a given image URL, parsed
 * as OriginalImageUrlResp. Unlike the other requests here, it takes no token argument and instead
 * reads the token from UserInfoModel when constructed.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.response.OriginalImageUrlResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;

import java.util.Map;

/**
 * 获取 Original Image url
 */
public class OriginalImageUrlReq extends BaseRequest<OriginalImageUrlResp> {

    private String    mToken;
    private String  mUrl;
    public OriginalImageUrlReq(Context context,String url) {
        super(context);
        // The token is captured once here, so a request sent later still carries the token from
        // construction time.
        this.mToken = UserInfoModel.getInstance().getToken(context);
        this.mUrl =url;
    }

    @Override
    protected String getUrl() {
        final String path = "/user/getOriginalImageUrl";
        return CircleWebConfig.getHost() + path;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", mToken);
        params.put("imageUrl", mUrl);
        return params;
    }
}

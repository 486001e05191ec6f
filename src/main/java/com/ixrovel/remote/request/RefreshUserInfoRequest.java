/*
 * Builds the request that refreshes the user's information, reusing LoginResponse as its result
 * type; it stores no state, and the token is read from UserInfoModel each time getParams runs.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * refresh user information request
 *
 */
public class RefreshUserInfoRequest extends BaseRequest<LoginResponse> {

    public RefreshUserInfoRequest(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> getParams() {
        /*put token into params*/
        Map<String, String> map = super.getParams();

        LogUtil.e(getClass().toString(), "refresh user info");
        // The token is fetched at call time, so a token saved after construction is still the one
        // put into the map.
        map.put("token", UserInfoModel.getInstance().getToken(mContext));

        return map;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REFRESH_REFRESH_USER_INFO_URL;
    }

}

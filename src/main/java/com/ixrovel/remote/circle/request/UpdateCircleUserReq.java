/*
 * Updates the circle user's profile, with an optional avatar upload. getUrl carries the token, the
 * URL-encoded string form of the CircleUser and the base class's post query string.
 * getRequestParams picks the body: the base params when no avatar path is given, or else a new
 * RequestParams holding only the avatar file.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.response.UpdateCircleUserResp;
import com.ixrovel.remote.net.http.RequestParams;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;
import com.ixrovel.remote.util.LogUtil;

import java.io.File;
import java.net.URLEncoder;

public class UpdateCircleUserReq extends BaseRequest<UpdateCircleUserResp> {

    private String          mToken;
    private CircleUser        mCircleUser;
    private String          mAvatarFilePath;

    public UpdateCircleUserReq(Context context, String token, CircleUser user, String avatarFilePath) {
        super(context);
        this.mToken = token;
        this.mCircleUser = user;
        this.mAvatarFilePath = avatarFilePath;
    }

    @Override
    protected String getUrl() {
        String url = CircleWebConfig.getHost();
        url += "/user/updateUser?token=" + mToken;
        // mCircleUser must be non-null here, because toString is called on it; the user data
        // travels in the URL, not in the body.
        url += "&user=" + URLEncoder.encode(mCircleUser.toString());
        url += getPostQueryString();

        return url;
    }

    @Override
    public RequestParams getRequestParams() {
        if (TextUtils.isEmpty(mAvatarFilePath)) {
            return super.getRequestParams();
        } else {
            File file = new File(mAvatarFilePath);
            RequestParams params = new RequestParams();
            // If adding the file throws, the error is logged and the params are still returned,
            // without an avatar.
            try {
                params.put("avatar", file);
            } catch (Exception e) {
                LogUtil.e(getClass().toString(), e.toString());
            }
            return params;
        }
    }
}

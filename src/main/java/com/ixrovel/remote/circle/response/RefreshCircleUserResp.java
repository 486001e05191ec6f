/*
 * Serializable response adding a CircleUser and a canCreateTopic value to the base fields.
 */
package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

/**
 * <p/>
 * 更新当前用户信息
 */
public class RefreshCircleUserResp extends BaseResponse implements Serializable {
    public CircleUser user;
    /**
     * canCreateTopic is a String, not a boolean, so callers must compare its text.
     */
    public String canCreateTopic;
}

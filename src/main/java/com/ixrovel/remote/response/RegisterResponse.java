/*
 * Response returned on registration, wrapping the new user's UserInfo on top of BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.UserInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

public class RegisterResponse extends BaseResponse {
    private static final long serialVersionUID = 4786224270896543850L;

    public UserInfo userInfo;
}

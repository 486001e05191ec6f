/*
 * Serializable response adding a CircleUser field to the base response fields.
 */
package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

public class UpdateCircleUserResp extends BaseResponse implements Serializable {
    public CircleUser user;
}

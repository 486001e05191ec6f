/*
 * Response carrying the user's member type as a single String value.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

public class QueryUserMemberTypeResponse extends BaseResponse implements Serializable {

    public String memberType;
}

/*
 * Response holding a list of Advertisement objects returned by the preferential-offers query, in
 * addition to BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.Advertisement;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryPreferentialResponse extends BaseResponse {
    private static final long serialVersionUID = -6090355275000919263L;
    public List<Advertisement> advertisements;
}

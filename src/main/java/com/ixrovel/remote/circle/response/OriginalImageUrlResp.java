/*
 * Response adding a single originalImageUrl string to the base response fields.
 */
package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class OriginalImageUrlResp extends BaseResponse {

    public String originalImageUrl;
}

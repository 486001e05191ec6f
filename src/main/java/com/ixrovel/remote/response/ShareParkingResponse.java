/*
 * Response wrapping the ShareParkingContent returned by the share-parking request, in addition to
 * BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.ShareParkingContent;
import com.ixrovel.remote.net.http.response.BaseResponse;

public class ShareParkingResponse extends BaseResponse {
    private static final long serialVersionUID = 2806242408807120651L;

    
    public ShareParkingContent content;
    
}

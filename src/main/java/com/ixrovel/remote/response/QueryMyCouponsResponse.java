/*
 * Response carrying the user's coupon records as a list of Coupon, in addition to what
 * BaseResponse holds.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryMyCouponsResponse extends BaseResponse {
    private static final long serialVersionUID = 1616174417766854163L;
    public List<Coupon> couponRecords;
}

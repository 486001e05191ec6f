/*
 * Response holding the reorder reminder day count as a String.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class QueryReorderRemindDaysResponse extends BaseResponse {
    public String days;
}

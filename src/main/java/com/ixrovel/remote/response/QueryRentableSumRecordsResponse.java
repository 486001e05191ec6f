/*
 * Response listing MonthRecord entries for the rentable summary query, on top of BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.MonthRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryRentableSumRecordsResponse extends BaseResponse{
    public List<MonthRecord> records;
}

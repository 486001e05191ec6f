/*
 * Response listing RentRecord entries for the rent history query, in addition to BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.RentRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class RentRecordResponse extends BaseResponse {
    private static final long serialVersionUID = 7240566743118345748L;
    public List<RentRecord> rentRecords;
}

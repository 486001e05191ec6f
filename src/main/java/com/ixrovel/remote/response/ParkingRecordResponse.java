/*
 * Carries the parking records as a List of ParkingRecord, whereas HistoryOrderResponse holds the
 * same type in an ArrayList.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.ParkingRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

/**
 * 停车记录返回解析
 * 
 */
public class ParkingRecordResponse extends BaseResponse{

	private static final long serialVersionUID = -2500394322188743940L;
	
	public List<ParkingRecord> parkingRecords;
}

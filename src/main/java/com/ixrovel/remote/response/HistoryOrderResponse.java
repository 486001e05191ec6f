/*
 * Extends BaseResponse with an ArrayList of ParkingRecord entries, the same element type that
 * ParkingRecordResponse uses.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.ParkingRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.ArrayList;

/**
 * 历史订单信息返回结果
 * 
 */
public class HistoryOrderResponse extends BaseResponse {
	private static final long serialVersionUID = 6692533592420389636L;

	public ArrayList<ParkingRecord> recordList; //订单信息列表
}

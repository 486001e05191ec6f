/*
 * Serializable copy of one parking record's fields, all kept as strings in public fields and
 * filled by setWithParkingRecord.
 */
package com.ixrovel.remote.base.model;

import com.ixrovel.remote.entity.ParkingRecord;

import java.io.Serializable;

public class ParkingRecordModel implements Serializable
{
	private static final long serialVersionUID = -553691348375259337L;
	public String lockId;
	public String areaName;
	public String areaCode;
	public String plateNo;
	public String startTime;
	public String endTime;
	public String duration;
	public String fee;

	public void setWithParkingRecord(ParkingRecord parkingRecord)
	{
		// A null record leaves the current values unchanged rather than clearing them.
		if (parkingRecord != null)
		{
			this.lockId = parkingRecord.lockId;
			this.areaName = parkingRecord.areaName;
			this.areaCode = parkingRecord.areaCode;
			this.plateNo = parkingRecord.plateNo;
			this.startTime = parkingRecord.startTime;
			this.endTime = parkingRecord.endTime;
			this.duration = parkingRecord.duration;
			this.fee = parkingRecord.fee;
		}
	}
}

/*
 * One period in which a lock was available for rent, with its area, start, end and duration.
 */
package com.ixrovel.remote.entity;

public class RentableRecord extends BaseEntity{
	/**
	 * 车位区域编码(配合AreaInfo用)
	 */
	public String areaCode;
	
	/**
	 * 车位Id
	 */
	public String lockId;
	
	/**
	 * 开始时间
	 */
	public String startTime;

	/**
	 * 结束时间
	 */
	public String endTime;
	
	/**
	 * 时长
	 */
	public String duration;

}

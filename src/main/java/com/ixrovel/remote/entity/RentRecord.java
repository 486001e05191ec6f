/*
 * One completed rental of a space: order, area, lock, time span and duration, the earnings, and
 * whether they were transferred. Earnings and transfer state travel as text.
 */
package com.ixrovel.remote.entity;

public class RentRecord extends BaseEntity {
	private static final long serialVersionUID = 2487736210535644072L;

	/**
	 * 订单Id
	 */
	public String orderId;

	/**
	 * 车位区域编码(配合AreaInfo用)
	 */
	public String areaCode;

	/**
	 * 区域名称
	 */
	public String areaName;
	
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

	/**
	 * 收益
	 */
	public String fee;

	/**
	 * 收益转账(null/0-未转账，1-已转账)
	 */
	public String transferred;

}

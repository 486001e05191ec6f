package com.ixrovel.remote.entity;

/**
 * 车位闲置时间段
 *
 */
public class LockIdleRange extends BaseEntity {
	
	private static final long serialVersionUID = 5815972040029854218L;
	
	/**
	 * 车位Id
	 */
	public String lockId;
	
	/**
	 * 循环日期。比如选择周一、周二、周六，则取值为“1,2,6”。
	 */
	public String day;
	
	/**
	 * 开始时间
	 */
	public String startTime;
	
	/**
	 * 结束时间
	 */
	public String endTime;
	
	/**
	 * 有效标识(y:有效;n:无效)
	 */
	public String effectiveFlag;
	
	/**
	 * Keeps a no-arg constructor, which the two-arg one would otherwise remove.
	 */
	public LockIdleRange() {
		
	}
	
	/**
	 * 车位默认闲置时间段
	 * @param lockId 车位Id
	 * @param day 每周重复周期
	 */
	public LockIdleRange(String lockId, String day) {
		
		this.lockId = lockId;
		this.day = day;
		// The default window runs from 00:00 to 19:00. effectiveFlag is left null.
		this.startTime = "00:00";
		this.endTime = "19:00";
	}
}

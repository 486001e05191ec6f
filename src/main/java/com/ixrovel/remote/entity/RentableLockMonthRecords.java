/*
 * Monthly totals for one rentable lock: total shared time and number of shares in that month.
 */
package com.ixrovel.remote.entity;

public class RentableLockMonthRecords extends BaseEntity{
	
	/**
	 * 车位Id	
	 */
	public String lockId;
	
	/**
	 * 本月总共享时间
	 */
	public String totalShareTime;
	
	/**
	 * 本月总共享次数
	 */
	public String totalShareCount;
	

    /**
     * 月份
     */
    public String month;
}

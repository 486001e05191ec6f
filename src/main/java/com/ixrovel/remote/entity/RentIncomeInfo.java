/*
 * One income entry from renting out a space: when the order ended, the amount in yuan, and the
 * settlement state.
 */
package com.ixrovel.remote.entity;

/**
 * 车位出租收入信息
 *
 */
public class RentIncomeInfo extends BaseEntity {
	
	private static final long serialVersionUID = 2242174383870479379L;
	
	/**
	 * 订单结束时间
	 */
	public String endTime;
	
	/**
	 * 金额  单位元
	 */
	public String money;
	
	/**
	 * 状态：0-待结算，1-已结算
	 */
	public String state;
	
	/**
	 * Sets all three fields from the arguments without parsing or checking them.
	 */
	public RentIncomeInfo(String endTime, String money, String state) {
		this.endTime = endTime;
		this.money = money;
		this.state = state;
	}
}

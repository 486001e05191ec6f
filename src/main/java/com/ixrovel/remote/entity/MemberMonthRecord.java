package com.ixrovel.remote.entity;

import java.io.Serializable;

/**
 * 共享车位月记录
 *
 */
public class MemberMonthRecord implements Serializable{

	
	/**
	 * 共享车位Id
	 */
	public String lockId;
	
	/**
	 * 成员编码
	 */
	public String memberType;
	
	/**
	 * 本月总共享时间
	 */
	public String totalShareTime;
	
	/**
	 * 本月所得金额
	 */
	public String money;
	
	/**
	 * 月份 
	 */
	public String month;
	
}

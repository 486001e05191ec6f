/*
 * Who is currently renting a space, identified by phone number, and since when.
 */
package com.ixrovel.remote.entity;

/**
 * 租户信息
 *
 */
public class RenterInfo extends BaseEntity {
	
	private static final long serialVersionUID = 8778058967322140400L;
	
	/**
	 * 租户手机号
	 */
	public String phoneNum;
	
	/**
	 * 开始租赁时间(如:2017-02-01 20:08)
	 */
	public String startTime;
}

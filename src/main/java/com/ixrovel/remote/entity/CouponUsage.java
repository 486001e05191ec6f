/*
 * Describes one way a coupon can be used: a code, its explanation and a flag.
 */
package com.ixrovel.remote.entity;

public class CouponUsage extends BaseEntity{
	
	private static final long serialVersionUID = 7062046452570298566L;
	
	/**
	 * 使用方式编码
	 */
	public String code;
	
	/**
	 * 使用方式说明
	 */
	public String explanation;
	
	/**
	 * 使用方式标示
	 */
	public String usageFlag; 
}

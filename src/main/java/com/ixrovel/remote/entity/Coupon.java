/*
 * Describes one coupon: face value, spending threshold, validity window, a status flag and how it
 * may be used, all as strings.
 */
package com.ixrovel.remote.entity;

/**
 * 优惠券对象
 *
 */
public class Coupon extends BaseEntity{
	
	private static final long serialVersionUID = 7507620509832936510L;
	
	/**
	 * 优惠券id
	 */
	public String couponId;
	
	/**
	 * 优惠券面额
	 */
	public String amount;
	
	/**
	 * 满额门槛
	 */
	public String feeThreshold;
	
	/**
	 * 生效时间
	 */
	public String effTime;
	
	/**
	 * 失效时间
	 */
	public String expTime;
	
	/**
	 * 状态：y--可用，用--graye（置灰）
	 */
	public String status;
	
	/**
	 * Usage rules, kept in their own object.
	 */
	public CouponUsage usage;
}

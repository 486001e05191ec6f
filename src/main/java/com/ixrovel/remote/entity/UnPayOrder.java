/*
 * Identifies, by lock id, the lock of the user's unpaid order.
 */
package com.ixrovel.remote.entity;

/**
 * 未支付订单
 *
 */
public class UnPayOrder extends BaseEntity{
	
	private static final long serialVersionUID = 7040123560002367609L;
	
	/**
	 * 车位锁Id
	 */
	public String lockId;
}

/*
 * Holds the price and rate period for selling time on one parking space, identified by its lock
 * id.
 */
package com.ixrovel.remote.entity;

public class LockCost extends BaseEntity{
	
	private static final long serialVersionUID = -1770505077829204993L;
	
	/**
	 * 车位售价
	 */
	public String money;
	
	/**
	 * 费率周期
	 */
	public String saleTime;
	
	/**
	 * 车位Id
	 */
	public String lockId;
}

/*
 * Constant command strings for raising and lowering a lock, shared by every caller.
 */
package com.ixrovel.remote.entity;

public class OrderInfo {
	/**
	 * 车锁升锁指令
	 */
	public static final String ORDER_UP = ":100100110α";
	
	/**
	 * 车锁降锁指令
	 */
	public static final String ORDER_DOWN = ":100100101α";
}

/*
 * Says whether a space can be rented now and gives the idle window it is open for, as date-time
 * text to the minute.
 */
package com.ixrovel.remote.entity;

/**
 * 车位租赁状态
 *
 */
public class LockRentableStatus extends BaseEntity {
	
	private static final long serialVersionUID = -6584701215510060653L;
	
	/**
	 * 是否可租(rentable-可租；unrentable-不可租)
	 */
	public String rentable;
	
	/**
	 * 闲置开始时间(如:2017-02-01 11:06)
	 */
	public String idleStartTime;
	
	/**
	 * 闲置结束时间(如:2017-02-01 23:02)
	 */
	public String idleEndTime;
	
	/**
	 * The constant names equal the rentable strings, so RENT_STATE.rentable.name() matches the
	 * field.
	 */
	public static enum RENT_STATE {
		rentable,              // 可租
		unrentable,           // 不可租
	}
}

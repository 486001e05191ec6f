/*
 * Pairs a parking card with the area it belongs to.
 */
package com.ixrovel.remote.entity;

public class AreaParkingCard extends BaseEntity {
	/**
	 * 车位卡信息
	 */
	public ParkingCard parkingCard;
	
	/**
	 * 区域信息
	 */
	public AreaInfo areaInfo;
}

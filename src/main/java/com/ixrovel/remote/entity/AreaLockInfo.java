/*
 * Describes one area's idle parking spaces for display: location, address, idle lock count, a
 * price range and map images. Counts and prices arrive as strings, so turn them into numbers
 * before doing any arithmetic.
 */
package com.ixrovel.remote.entity;

import java.util.List;

/**
 * 区域中的闲置车位
 *
 */
public class AreaLockInfo extends BaseEntity {
	
	private static final long serialVersionUID = 7878427302543698245L;

	/**
	 * 区域ID
	 */
	public String areaId;
	
	/**
	 * 区域名字
	 */
	public String areaName;
	
	/**
	 * 区域运营类型(0-住宅车位，1-办公车位)
	 */
	public String areaCoType;
	
	/**
	 * 经度
	 */
	public String longitude;
	
	/**
	 * 纬度
	 */
	public String latitude;
	
	/**
	 * 地址
	 */
	public String address;
	
	/**
	 * 闲置车锁数量
	 */
	public String lockNum;
	
	/**
	 * 最高价格
	 */
	public String highestRate;
	
	/**
	 * 最低价格
	 */
	public String lowestRate;
	
	/**
	 * 地图信息
	 */
	public List<MapUrlEntity> areaMaps;
	
}

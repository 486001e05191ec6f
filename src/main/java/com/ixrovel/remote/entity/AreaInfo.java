/*
 * Names an area by id and display name and links it to its city.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;

public class AreaInfo extends BaseEntity implements Serializable{
	/**
	 * 区域ID
	 */
	public String areaId; 
	/**
	 * 区域名称
	 */
	public String areaName; 
	
	public CityInfo cityInfo;
}

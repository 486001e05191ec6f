/*
 * An area offered for monthly parking, with its id, name and map images.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;
import java.util.List;

public class MonthlyArea extends BaseEntity implements Serializable{
	
	/**
	 * 区域ID
	 */
	public String areaId;
	
	/**
	 * 区域名称
	 */
	public String areaName;
	
	/**
	 * 地图URL信息
	 */
	public List<MapUrlEntity> areaMaps;
}

/*
 * One shared-space area inside a group, with its city and the list of shared spaces it offers.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;
import java.util.List;

public  class MemberAreaInfo implements Serializable{

	//区域名称
	public String areaName;
	//共享车位区域ID
	public String areaId;
	
	public String cityName;
	/**
	 * 共享车位列表
	 */
	public List<MemberSpotInfo> memberSpotInfos;
	
	
}

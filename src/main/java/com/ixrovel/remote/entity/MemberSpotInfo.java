/*
 * Availability counts, fees and validity dates for a shared spot, together with its membership
 * rule.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;

public class MemberSpotInfo implements Serializable{

	//区域ID
	public String areaId;
	public String effTime;
	public String expTime;
	//总数量
	public String totalCount;
	//可用数量
	public String availableCount;
	
	public String fee;
	public String monthlyFee;
	public MemberInfo memberInfo;
	
	/**
	 * Cuts effTime and expTime at their first space. Both must be non-null and contain a space,
	 * because indexOf would return -1 and substring(0, -1) throws.
	 */
	@Override
	public String toString() {
		// 2016-10-11 12:12:31 显示为 2016-10-11作为有效日期区间的标志
		return effTime.substring(0, effTime.indexOf(" ")) + " - "
				+ expTime.substring(0, expTime.indexOf(" "));
	}
}

/*
 * A start and end time window tagged with a type; the enum names the type values.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;

public  class MemberTimeRange implements Serializable{

	
	//开始时间
	public String startTime;
	//结束时间
	public String endTime;
	//时间段类型
	public String type;
	
	//时间段类型
	public static enum MemberTimeRangeType{
		weekday,
		weekend,
		limit
	}
}

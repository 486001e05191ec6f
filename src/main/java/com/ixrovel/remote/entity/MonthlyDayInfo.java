/*
 * A time window with a y/n flag saying whether a given type of car may park in it.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;

public class MonthlyDayInfo extends BaseEntity implements Serializable{
	
	/**
	 * 起始时间
	 */
	public String startTime;
	
	/**
	 * 结束时间
	 */
	public String endTime;
	
	/**
	 * 是否可以停当前类型车(目前可停白天、可停夜间)(y-可停，n-不可停)
	 */
	public String type;
	
	/**
	 * Bounds of a window covering the whole day; the end is written 24:00 so the span reaches
	 * midnight.
	 */
	public static String ALL_START_TIME = "00:00";
	public static String ALL_END_TIME = "24:00";
	
	public static enum typeValue {
		y,
		n,
	}
}

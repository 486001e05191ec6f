/*
 * A membership rule by id and name, with the time ranges in which it applies.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;
import java.util.List;

public class MemberInfo implements Serializable{
	
	public String ruleId;
	public String ruleName;
	/**
	 * 有效时间段列表
	 */
	public List<MemberTimeRange> timeRanges;

}

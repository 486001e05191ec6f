/*
 * Timing settings for operating a rotary lock: the longest a lock or unlock may take and how often
 * to poll the lock's status. Both are kept as strings.
 */
package com.ixrovel.remote.entity;

/**
 * 旋转锁操作属性
 *
 */
public class RotaryLockOperAttr  extends BaseEntity  {

	//最大开关锁操作时间
	private String maxOperTime;
	
	//查询锁状态时间间隔
	private String queryStatusInterval;

	/**
	 * The fields are private, so the JSON produced by toString comes through these getters.
	 */
	public String getMaxOperTime() {
		return maxOperTime;
	}

	public void setMaxOperTime(String maxOperTime) {
		this.maxOperTime = maxOperTime;
	}

	public String getQueryStatusInterval() {
		return queryStatusInterval;
	}

	public void setQueryStatusInterval(String queryStatusInterval) {
		this.queryStatusInterval = queryStatusInterval;
	}
	
}

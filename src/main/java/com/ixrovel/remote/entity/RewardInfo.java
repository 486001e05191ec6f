/*
 * A reward message tied to one parking space by its lock id.
 */
package com.ixrovel.remote.entity;

public class RewardInfo extends BaseEntity {
	private static final long serialVersionUID = 1432504427818474461L;

	/**
	 * 车位Id
	 */
	public String lockId;
	
	/**
	 * 奖励信息
	 */
	public String rewardMsg;
}

/*
 * One reward earned by the user: its type, when it was earned and the amount.
 */
package com.ixrovel.remote.entity;

/**
 * 收益记录
 *
 */
public class RewardRecord extends BaseEntity {
	private static final long serialVersionUID = 7458294501349147222L;
	
	/**
	 * 奖励类型
	 */
	public String rewardType;
	
	/**
	 * 获得时间
	 */
	public String rewardTime;
	
	/**
	 * 金额
	 */
	public String money;
	
	/**
	 * 奖励类型
	 */
	public enum RewardType {
		/**
		 * The only listed value; its name() matches the rewardType string.
		 */
		share,   // 共享收益
	}
}

package com.ixrovel.remote.entity;

import java.io.Serializable;

/**
 * An upperLimit of "-1" marks the unbounded tier. RentLockInfo compares it as text, so "-1.0"
 * would not match.
 */
public class StepFeeRate extends BaseEntity implements Serializable {

	/**
	 * 上限(-1-无穷大)
	 */
	public String upperLimit;
	
	/**
	 * 下限
	 */
	public String lowerLimit;
	
	/**
	 * 金额
	 */
	public String feeRate;
	
	/**
	 * 单位 (对应的计费单位， 分钟 ， 小时)
	 */
	public String rateUnit;
}

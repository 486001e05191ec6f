/*
 * One line of a parking bill: fee type, rate, time span and amount, plus the per-period rates it
 * is made of.
 */
package com.ixrovel.remote.entity;

import java.util.List;

public class DetailedFee extends BaseEntity{
	private static final long serialVersionUID = -6985070291735300704L;
	
	/**
	 * 加时费默认显示金额
	 */
	public static String PRICE_OVERTIME = "30元/时";
	
	/**
	 * 计费类型。取值为，normal-计费规则，overtime-超时计费。
	 */
	public String feeType;
	/**
	 * 费率。对于非超时计费而言，用来标识某一段时间的停车费率；对于超时计费而言，用来标识超出计费时间之后的按小时计的价格。
	 */
	public String feeRate;
	/**
	 * 起始时间
	 */
	public String startTime;
	/**
	 * 结束时间
	 */
	public String endTime;
	/**
	 * 停车费
	 */
	public String money;
	/**
	 * 对于非超时计费而言，用来标识某一段时间的停车费。
	 */
	public List<FeeRate> feeRates;
	
	/**
	 * 计费类型
	 */
	public static enum FEE_TYPE {
		/**
		 * The constant names match the feeType strings exactly, so FEE_TYPE.normal.name() can be
		 * compared with feeType directly.
		 */
		normal,        // 计费规则
		overtime,     // 超时计费
	}
}

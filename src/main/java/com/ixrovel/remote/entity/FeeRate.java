/*
 * A single rate entry inside a bill line, tagged with the period it applies to.
 */
package com.ixrovel.remote.entity;

public class FeeRate extends BaseEntity {
	private static final long serialVersionUID = -8913760627093876619L;
	
	/**
	 * 费率类型。day-白天费率，night-夜间费率，allday-全天费率，overtime-超时计费。
	 */
	public String feeType;
	/**
	 * 费率。对于非超时计费而言，用来标识某一段时间的停车费率；对于超时计费而言，用来标识超出计费时间之后的按小时计的价格。
	 */
	public String feeRate;
	
	/**
	 * 费率类型
	 */
	public static enum FEE_RATE_TYPE {
		/**
		 * The names match the feeType strings, so name() compares directly with the field.
		 */
		day,              // 白天费率
		night,           // 夜间费率
		allday,        // 全天费率
		overtime,        // 超时计费
	}
}

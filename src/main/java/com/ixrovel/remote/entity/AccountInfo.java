/*
 * Carries one balance of a user's account as text: which account it is, the amount, and whether
 * the amount counts money or time. The constants below give the allowed codes.
 */
package com.ixrovel.remote.entity;

/**
 * 用户账户信息
 *
 */
public class AccountInfo extends BaseEntity {
	
	private static final long serialVersionUID = 2854040641177626084L;
	
	/**
	 * Values expected in accountType, so code can compare against these constants instead of
	 * repeating the literals.
	 */
	public static final String ACCOUNT_TYPE_REDPOCKET = "redpocket";
	public static final String ACCOUNT_TYPE_INCOME = "income";
	public static final String ACCOUNT_TYPE_OUTLAY = "outlay";
	
	/**
	 * Values expected in unitType.
	 */
	public static final String UNIT_TYPE_MONEY = "0";
	public static final String UNIT_TYPE_TIME = "1";
	
	/**
	 * 账户类型(redpocket-红包余额，income-共享收入余额，outlay-消费支出余额)
	 */
	public String accountType;
	
	/**
	 * 账户金额
	 */
	public String amount;
	
	/**
	 * 金额单位(0-人民币元，1-时间分钟)
	 */
	public String unitType;
}

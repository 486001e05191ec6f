/*
 * Names the payout account a user receives income into, along with that account's payment channel
 * type.
 */
package com.ixrovel.remote.entity;

public class IncomeAccount extends BaseEntity{
	
	private static final long serialVersionUID = 2069648758852802262L;
	
	/**
	 * 收入帐号
	 */
	public String incomeAccountId;
	
	/**
	 * 收入帐号类型（alipay 支付宝，weixin 微信）
	 */
	public String incomeAccountType;
}

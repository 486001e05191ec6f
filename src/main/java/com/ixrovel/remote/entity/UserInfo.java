/*
 * What the app holds about a user: id, phone number, token, the locks they own, are authorized for
 * or rent, account balances, monthly areas, any unpaid order and the payout account. Owned,
 * authorized and rented spaces are told apart by which of the three LockInfo lists holds them.
 */
package com.ixrovel.remote.entity;

import java.util.List;

/**
 * 用户信息
 *
 */
public class UserInfo extends BaseEntity{
	
	private static final long serialVersionUID = -7385682983166421823L;

	/**
	 * 用户id
	 */
	public String userid;
	
	/**
	 * 手机号
	 */
	public String phonenum;
	
	/**
	 * 车位信息
	 */
	public List<LockInfo> lockInfos;
	
	/**
	 * 被授权车位信息
	 */
	public List<LockInfo> creditLockInfos;
	
	/**
	 * 出租的车位信息
	 */
	public List<LockInfo> rentLockInfos;
	
	/**
	 * token
	 */
	public String token;
	
	/**
	 * 账户信息
	 */
	public List<AccountInfo> accountInfos;
	
	/**
	 * 月租区域
	 */
	public List<MonthlyArea> monthlyAreas;
	
	/**
	 * 未支付订单
	 */
	public UnPayOrder unpayOrder;
	
	/**
	 * 0-注册用户 1-正式用户
	 */
	public String userType;
	
	/**
	 * 账号信息
	 */
	public IncomeAccount incomeAccount;
}

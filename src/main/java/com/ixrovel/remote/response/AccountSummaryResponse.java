/*
 * Extends BaseResponse with four string-valued totals; amounts stay as text, so callers must parse
 * them before doing arithmetic.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * 账户收入汇总
 */
public class AccountSummaryResponse extends BaseResponse{
	
	private static final long serialVersionUID = -6367031277016323358L;
	public String totalIncome; //历史总收入
	public String curMonthIncome ;//本月收入
	public String incomeBalance ; //收入账户余额
	public String outcomeBalance ;//支出账户余额
}

/*
 * Adds no fields to BaseResponse beyond a fixed serialVersionUID for Java serialization.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * 更换收款帐户返回解析
 * 
 */
public class ChangeIncomeAccountResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1531323986413837158L;

}

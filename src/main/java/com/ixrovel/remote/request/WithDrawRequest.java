/*
 * Describes a call to the WITHDRAW_REQUEST endpoint: the constructor stores token, user name,
 * account id, bank name and amount, and getParams adds all five to the base class's parameter map.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.WithDrawResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class WithDrawRequest extends BaseRequest<WithDrawResponse>{

	private String mToken;
	private String mUserName;
	private String mAccountId;
	private String mBankName;
	private String mMoney;

	
	/**
	 * money is taken as a String and sent exactly as given; this class applies no formatting or
	 * range check.
	 */
	public WithDrawRequest(Context context, String token, String userName, String accountId, String bankName, String money)
	{
		super(context);
		this.mToken=token;
		this.mUserName=userName;
		this.mAccountId=accountId;
		this.mBankName=bankName;
		this.mMoney=money;
	}
	
	@Override
	protected String getUrl() {
		return WebConfig.WITHDRAW_REQUEST;
	}
	
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> param=super.getParams();
		param.put("token", mToken);
		param.put("userName", mUserName);
		param.put("accountId", mAccountId);
		param.put("bankName", mBankName);
		param.put("money", mMoney);
		return param;
	}
}

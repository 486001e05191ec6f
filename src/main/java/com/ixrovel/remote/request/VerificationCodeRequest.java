/*
 * Describes a call to VERIFICATIONCODE_URL that sends a phone number under "phonenum" together
 * with an effect string; the three EFFECT_ constants hold the values this class defines for it.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.VerificationCodeResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class VerificationCodeRequest extends BaseRequest<VerificationCodeResponse>{

	public static final String EFFECT_REGISTER = "register";
	public static final String EFFECT_CHANGE_PHONE_NUM = "changePhoneNum" ;
	public static final String EFFECT_FORGET_PASSWD = "findbackPasswd";
	private String mPhoneNum;
	private String mEffect;
	
	/**
	 * effect is not checked against those constants, so any string passed here is sent unchanged.
	 */
	public VerificationCodeRequest(Context context,String phoneNum, String effect) {
		super(context);
		this.mPhoneNum = phoneNum;
		this.mEffect = effect;
	}


	@Override
	public Map<String, String> getParams() {
		Map<String, String> result=super.getParams();
		result.put("phonenum", mPhoneNum);
		result.put("effect", mEffect);
		return result;
	}


	@Override
	protected String getUrl() {
		return WebConfig.VERIFICATIONCODE_URL;
	}
}

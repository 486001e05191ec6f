/*
 * Base type for server responses, whose isOk treats a response as successful only when it is
 * non-null and errNo is the text "200".
 */
package com.ixrovel.remote.net.http.response;

import android.text.TextUtils;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {
	
	private static final long serialVersionUID = -8937580291633461687L;
	public String errNo;
	public String errMessage;
	
	public static final int ERROR_SUCCESS = 0;//成功
	
	/**
	 * The null check comes first, so a missing response counts as a failure.
	 */
	public static Boolean isOk(BaseResponse resp) {
		if(resp != null && TextUtils.equals(resp.errNo, "200"))
			return true;
		else 
			return false;
	}

}

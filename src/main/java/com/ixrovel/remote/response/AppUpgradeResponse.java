/*
 * Extends BaseResponse with a version string and a url, both null until assigned.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * App升级结果
 * 
 */
public class AppUpgradeResponse extends BaseResponse {

	private static final long serialVersionUID = 2355111010419595524L;

	public String version;
	public String url;
}

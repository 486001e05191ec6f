/*
 * Extends BaseResponse with a list of url strings, null until something assigns it.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class ChangeLockIdleResponse extends BaseResponse {
	private static final long serialVersionUID = -5353522705103937532L;
	public List<String> urls;
}

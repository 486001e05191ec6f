/*
 * Reply to adding authorized people, split into three lists; none is initialised here, so each may
 * be null until something assigns it.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.AuthoPersonInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.ArrayList;

/**
 * 新增授权人返回解析
 * 
 */
public class AddAuthoPersonResponse extends BaseResponse {
	private static final long serialVersionUID = 5044234699193044444L;

	public ArrayList<AuthoPersonInfo> invalidUsers ; //无效用户
	public ArrayList<AuthoPersonInfo> creditedUsers ; //新增授权人列表
	public ArrayList<String> invalidLocks ; //无效地锁

}

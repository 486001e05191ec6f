/*
 * Mirrors the add-authorization reply, with nonCreditedUsers in place of creditedUsers; the three
 * lists are not initialised, so each may be null.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.AuthoPersonInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.ArrayList;

/**
 * 移除授权人返回解析
 * 
 */
public class DeleteAuthoPersonResponse extends BaseResponse{
	
	private static final long serialVersionUID = 6383809424978766545L;
	public ArrayList<AuthoPersonInfo> invalidUsers ; //无效用户
	public ArrayList<AuthoPersonInfo> nonCreditedUsers ; //移除授权人列表
	public ArrayList<String> invalidLocks ; //无效地锁

}

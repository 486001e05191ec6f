/*
 * Identifies a person granted access to a space by nickname and user id.
 */
package com.ixrovel.remote.entity;

/**
 * 授权人信息
 *
 */
public class AuthoPersonInfo extends BaseEntity{
	
	private static final long serialVersionUID = -5437579324195437788L;
	
	/**
	 * 昵称
	 */
	public String nickName;
	
	/**
	 * 授权人用户Id
	 */
	public String userId;
	
	/**
	 * Stores both arguments exactly as given, with no null checks.
	 */
	public AuthoPersonInfo(String nickName, String userId) {
		
		this.nickName = nickName;
		this.userId = userId;
	}
}

/*
 * Lists the users granted access to one parking space, keyed by that space's lock id.
 */
package com.ixrovel.remote.entity;

import java.util.ArrayList;

/**
 * 授权详情
 *
 */
public class CreditInfo extends BaseEntity{
	
	private static final long serialVersionUID = -8986658135038543136L;
	
	/**
	 * 车位Id
	 */
	public String lockId;
	
	/**
	 * 授权用户信息
	 */
	public ArrayList<AuthoPersonInfo> userIds;

}

/*
 * Identifies a partner organization by code and display name, and is attached to a LockInfo.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;

/**
 * 合作方信息
 *
 */
public class PartnerInfo extends BaseEntity implements Serializable {
	
	private static final long serialVersionUID = 3074164525229260664L;
	
	/**
	 * 合作方编码
	 */
	public String partnerId;
	
	/**
	 * 合作方名称
	 */
	public String partnerName;
}

/*
 * Where to download a partner's logo, plus its MD5 so a stored copy can be checked against it.
 */
package com.ixrovel.remote.entity;

/**
 * 合作方Logo信息 
 *
 */
public class PartnerLogo extends BaseEntity {
	
	private static final long serialVersionUID = 5223693806004851353L;
	
	/**
	 * 合作方编码
	 */
	public String partnerId;
	/**
	 * 合作方logo下载地址
	 */
	public String logoURL;
	/**
	 * 合作方logo MD5
	 */
	public String logoMD5;
}

/*
 * Title, description and link used when sharing parking content.
 */
package com.ixrovel.remote.entity;

/**
 * 分享内容
 *
 */
public class ShareParkingContent extends BaseEntity{
	
	private static final long serialVersionUID = -720558253925813661L;
	
	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 描述信息
	 */
	public String description;
	
	/**
	 * 地址
	 */
	public String url;
}

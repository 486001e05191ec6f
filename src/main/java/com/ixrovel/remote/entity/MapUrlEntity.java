/*
 * One named map image, given by a display name and an image URL.
 */
package com.ixrovel.remote.entity;

/**
 * 地图URL明细
 */
public class MapUrlEntity extends BaseEntity {
	private static final long serialVersionUID = 4878115483034513007L;
	
	/**
	 * 地图URL名称
	 */
	public String name;
	
	/**
	 * 图片路径
	 **/
	public String url;
}

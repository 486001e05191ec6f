/*
 * A contact phone number and its type for the service of one area.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;

public class ServiceInfo extends BaseEntity implements Serializable {
	/**
	 * 区域ID
	 */
	public String areaId; 
	/**
	 * 联系电话
	 */
	public String phoneNum; 
	/**
	 * 联系电话类型
	 */
	public String phoneType; 

}

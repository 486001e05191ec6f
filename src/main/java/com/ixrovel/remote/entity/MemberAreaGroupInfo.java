/*
 * Groups the shared-space areas of a city under one group id and name, with each area's details in
 * a list.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;
import java.util.List;

public class MemberAreaGroupInfo implements Serializable{

	public String cityName;
	//共享车位区域组名称
	public String groupName;
	//共享车位区域组ID
	public String groupId;
	
	public List<MemberAreaInfo> memberAreaInfos;
	

}

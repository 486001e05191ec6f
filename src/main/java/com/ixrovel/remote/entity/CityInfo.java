/*
 * Holds a city's name, its province and a zone code as text.
 */
package com.ixrovel.remote.entity;

import java.io.Serializable;

public class CityInfo extends BaseEntity implements Serializable{
	public String cityName;
	public String province;
	public String zoneCode; 
}

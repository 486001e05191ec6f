/*
 * Keeps the last map point and the chosen area type as string preferences through PrefUtil under
 * three fixed keys, using one lazily created shared instance.
 */
package com.ixrovel.remote.search.map;

import android.content.Context;

import com.ixrovel.remote.util.PrefUtil;

public class MapModel {
	static MapModel mInstance;
	public static String KEY_LAT = "com.ixrovel.ddtc.MapModel.latitude";
	public static String KEY_LONG = "com.ixrovel.ddtc.MapModel.longitude";
	public static String KEY_AREA_TYPE = "com.ixrovel.ddtc.MapModel.AreaType";
	
	public static MapModel getInstance() {
		if(mInstance == null) {
			mInstance = new MapModel();
		}
		return mInstance;
	}
	
	private MapModel() {};
	
	public void savePoint(Context context, String latitude, String longitude) {
		// String.valueOf on a null String stores the text "null".
		PrefUtil.setPreferences(context, KEY_LAT, String.valueOf(latitude));
		PrefUtil.setPreferences(context, KEY_LONG, String.valueOf(longitude));
	}
	public String getLatitude(Context context) {
		return PrefUtil.getPreference(context, KEY_LAT);
	}
	public String getLongitude(Context context) {
		return PrefUtil.getPreference(context, KEY_LONG);
	}
	
	public void setAreaType(Context context, String type) {
		PrefUtil.setPreferences(context, KEY_AREA_TYPE, type);
	}
	/**
	 * MapAreaSwitchLayout reads this value on setup and expects "coop", "nocoop" or "all"; an
	 * empty or absent value is treated as coop there.
	 */
	public String getAreaType(Context context) {
		return PrefUtil.getPreference(context, KEY_AREA_TYPE);
	}
	
}

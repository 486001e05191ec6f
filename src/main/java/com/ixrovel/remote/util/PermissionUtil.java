/*
 * Location helpers for an Activity. hasLocationPermission reports whether the GPS provider is
 * turned on. openLocationPermission asks for fine and coarse location permission on API 23 and up
 * when fine location has not been granted.
 */
package com.ixrovel.remote.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

	private LocationManager lm;


	/**
	 * This checks whether GPS is enabled, not whether a permission has been granted.
	 */
	public boolean hasLocationPermission(Activity context){
		//GPS是否已开启
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return ok;
	}


	/**
	 * 打开百度地图的权限
	 */
	public void openLocationPermission(Activity context){

		if (Build.VERSION.SDK_INT >= 23) {
			boolean hasLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

			if (!hasLocationPermission) {
				LogUtil.w("Permission","没有权限");

				// The result comes back to the Activity's onRequestPermissionsResult with request
				// code LOCATION_CODE.
				ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
						LOCATION_CODE);
			}
		}
	}

	private static final int LOCATION_CODE = 0x00001;
}

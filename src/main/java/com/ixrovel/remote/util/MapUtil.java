/*
 * Map helpers built on the Baidu map and location SDKs. These turn a zoom level into a scale
 * length, move or clear map content, and estimate a radius from the visible bounds. Others look up
 * a city name with Android's Geocoder and build a configured location client. The only shared
 * state is the pair of parallel lookup tables used by the zoom-to-length lookup. Every other
 * method works only on its arguments.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapUtil {
    /**
     * mLength and mLevel are parallel arrays of 10 entries, so the same index pairs a zoom level
     * with its length string. mLevel must stay in descending order for getLevelIndex to work.
     */
    private static String[] mLength = { "20", "50", "100", "200", "500", "1000",
            "2000", "5000", "10000", "20000" };
    private static float[] mLevel = { 19.0F, 18.0F, 17.0F, 16.0F, 15.0F, 14.0F,
            13.0F, 12.0F, 11.0F, 10.0F };

    /**
     * Returns "" when the level is outside 10 to 19. For example, level 15.5 falls in (15, 16] at
     * index 3, so the result is "200". The index is also printed to standard output.
     */
    public static String getLengtByLevel(float level) {
        int index = getLevelIndex(level);
        System.out.println("index...." + index);

        if (index == -1)
            return "";
        return mLength[index];
    }

    private static int getLevelIndex(float level) {
        // Levels above the first entry or below the last one are rejected before the loop.
        if ((level > mLevel[0]) || (level < mLevel[(mLevel.length - 1)])) {
            return -1;
        }
        // Index i covers the half-open range (mLevel[i+1], mLevel[i]]. For example, 17.5 skips i =
        // 0 and matches at i = 1 because 18 >= 17.5 > 17.
        for (int i = 0; i < mLevel.length - 1; i++) {
            if ((level <= mLevel[i]) && (level > mLevel[(i + 1)])) {
                return i;
            }

            // A level equal to the lower bound mLevel[i+1] fails the test above, so it is returned
            // as index i+1 here. This is the only way level 10 reaches index 9, giving "20000".
            if (level != mLevel[(i + 1)])
                continue;
            return ++i;
        }

        return -1;
    }

    public static void animateTo(BaiduMap baiduMap, double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // newLatLng changes only the map centre, so the zoom level stays as it is while the map
        // animates to the point.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Each non-null marker is taken off the map, and a null list does nothing. The list itself
     * keeps its entries, so the caller must clear or replace it.
     */
    public static void clearMarkers(List<Marker> mMarkerList) {
        if (mMarkerList != null) {
            for (Marker marker : mMarkerList) {
                if (marker != null)
                    marker.remove();
            }
        }
    }

    /**
     * Takes the latitude span in radians, and the longitude span in radians scaled by the cosine
     * of the south-west latitude, and multiplies each by the constant 7650. It returns half of the
     * larger value as a string. For example, a latitude span of 0.1° gives 0.001745 × 7650 ≈
     * 13.35, so about 6.68 if that span is the larger one.
     */
    public static String getRadius(BaiduMap mMap) {
        MapStatus status = mMap.getMapStatus();
        //按纬度差计算长度
        double radius = 7650 * Math.toRadians(status.bound.northeast.latitude - status.bound.southwest.latitude);
        //经度相差一度 由于经线是由南极到北极的，相对两点半径是纬线之间圆的半径 乘以cos(纬度的弧度数)就行了
        double radius2 = 7650 * Math.cos(Math.toRadians(status.bound.southwest.latitude)) * Math.toRadians(status.bound.northeast.longitude - status.bound.southwest.longitude);

        if (radius > radius2) {
            return String.valueOf(radius / 2);
        } else {
            return String.valueOf(radius2 / 2);
        }
    }


    /**
     * Returns "" when the geocoder finds no address or throws. A null locality also throws at the
     * contains call, and this too ends in "".
     */
    public static String getCityName(Context context, BDLocation location) {

        try {
            //根据经纬度获取所在位置详细信息
            Geocoder gc = new Geocoder(context);
            // Only one result is requested, and the coordinates of the BDLocation are passed on as
            // they are.
            List<Address> addresses = gc.getFromLocation(location.getLatitude(), location
                    .getLongitude(), 1);

            if (addresses.size() > 0) {
                Address mAdress = addresses.get(0);
                String mLocalCity = mAdress.getLocality();
                String mSubLocalCity = mAdress.getSubLocality();

                String mLatitude = String.valueOf(location.getLatitude());
                String mLontitude = String.valueOf(location.getLongitude());
                // When the locality text contains "单位", the sub-locality is returned instead.
                if (mLocalCity.contains("单位")) {
                    return mSubLocalCity;
                }
                return mLocalCity;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 创建百度定位客户端
     *
     * @param context
     * @return LocationClient
     */
    public static LocationClient getLocClientInstance(Context context) {
        // The application context is passed so that the client does not hold the calling Activity.
        // The client is configured here but not started, so starting and stopping it is left to
        // the caller.
        LocationClient mLocClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Results use the bd09ll coordinate type, with an address requested and a scan span of
        // 3000.
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        return mLocClient;
    }

}

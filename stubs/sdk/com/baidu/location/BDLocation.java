// Stand-in for the Baidu Location SDK's BDLocation: one location fix as LocationClient reports it.
// With no fix, latitude and longitude are Double.MIN_VALUE (what the callers test for).
package com.baidu.location;

public class BDLocation {

    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mRadius;
    private String mCity;
    private String mAddrStr;

    BDLocation() {
    }

    BDLocation(double latitude, double longitude, float radius, String city, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mCity = city;
        mAddrStr = addrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return mRadius;
    }

    /** null without an address. */
    public String getCity() {
        return mCity;
    }

    /** null without an address. */
    public String getAddrStr() {
        return mAddrStr;
    }

    @Override
    public String toString() {
        return "BDLocation[" + mLatitude + "," + mLongitude + " r=" + mRadius + " city=" + mCity + "]";
    }
}

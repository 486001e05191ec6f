/*
 * Gathers a report on a lock operation together with phone state for WebConfig.REPORTLOCK_URL. The
 * constructor stores the caller's values, reads the network type from ConnectivityManager, tries
 * to fill longitude and latitude from LocationManager and sets a timeout of 2000. When no last
 * known position exists it may register a LocationListener that fills the coordinates later;
 * getParams unregisters that listener before it writes every field, with 0.0 standing for an
 * unknown position, into the parameter map.
 */
package com.ixrovel.remote.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ReportLockResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.List;
import java.util.Map;

/**
 * lock report request
 */
public class ReportLockRequest extends BaseRequest<ReportLockResponse> {

    /**
     * Values meant for operType, telling whether the operation was done online or offline.
     */
    public final static String OPER_TYE_ONLINE = "online";
    public final static String OPER_TYE_OFFLINE = "offline";

    private String mLockId;//lock ID
    private String mOper;//user operation
    private String mMethod;
    private String mLockResult;//lock result
    private String mBattery;//power
    private String mOperType;//whether online,"online" or "offline"
    private String mOperTime;//operation time
    private String mMobileBattery;//mobile phone power
    /**
     * These defaults are overwritten in the constructor: mNetworkType by obtainNetworkType, and
     * mRssi and mFailedReason by the arguments, even when those are null.
     */
    private String mNetworkType="M";//network type,e.g. "Wifi","M2","T3","M4"
    private String mRssi="0";
    private String mFailedReason="errUnknown";//failure reason

    /**
     * Coordinates put into the report; they stay 0.0 unless a last known location or a later fix
     * fills them.
     */
    private double longitude;//经度
    private double latitude;//纬度
    private LocationManager mLocationManager;
    /**
     * Set only when a location update was requested; getParams uses it to unregister that
     * listener.
     */
    private LocationListener mLocationListener;

    public ReportLockRequest(Context context, String lockId
            , String oper, String method, String lockResult, String battery
            , String operType, String operTime, String mobileBattery
            , String rssi,String failedReason) {
        super(context);

        this.mLockId = lockId;
        this.mOper = oper;
        this.mMethod = method;
        this.mLockResult = lockResult;
        this.mBattery = battery;
        this.mOperType = operType;
        this.mOperTime = operTime;
        setMobileBattery(mobileBattery);
        this.mRssi = rssi;
        this.mFailedReason = failedReason;
        // Network type and location are read during construction, so they describe the phone when
        // the request is built, not when getParams runs, though a pending listener may still
        // update the coordinates in between.
        this.mNetworkType = obtainNetworkType(context);
        getLocationToReport(context);
        setTimeOut(2000);
    }

    /**
     * Maps the active connection to a short code: no active network gives "M", Wi-Fi gives "Wifi",
     * and mobile subtypes give U2 (GPRS), M2 (EDGE), T2 (CDMA), T3 (EVDO 0, A or B), U3 (HSDPA) or
     * M4 (LTE); any other mobile subtype, e.g. UMTS, falls to "M".
     */
    private String obtainNetworkType(Context context) {
        String networkType = "M";
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // A null NetworkInfo means no active connection; other connection types, such as Ethernet,
        // skip both branches and keep the initial "M".
        if (info == null) {
            networkType = "M";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            //wifi
            networkType = "Wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            //network
            int subType = info.getSubtype();
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS: //2G GPRS
                    networkType = "U2";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE: //2G EDGE
                    networkType = "M2";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA: //2G CDMA
                    networkType = "T2";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: //3G EVDO
                case TelephonyManager.NETWORK_TYPE_EVDO_A: //3G EVDO
                case TelephonyManager.NETWORK_TYPE_EVDO_B: //3G EVDO
                    networkType = "T3";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:      //3G HSDPA
                    networkType = "U3";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: //4G LTE
                    networkType = "M4";
                    break;
                default:
                    networkType = "M";
            }
        }
        return networkType;
    }

    /**
     * Prefers the network provider, then GPS, and takes that provider's last known location; with
     * neither enabled the coordinates are set to 0.0 and no listener is created.
     */
    public void getLocationToReport(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // getProviders(true) lists only enabled providers, so a disabled network provider lets GPS
        // be chosen.
        List<String> providerList = mLocationManager.getProviders(true);
        String locationProvider = null;

        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            //no location
            longitude = 0.0;
            latitude = 0.0;
            return;
        }

        // 获取上一次的位置
        if (Build.VERSION.SDK_INT >= 23) {
            //API 23 及以上需要判断权限
            if (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = mLocationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    // 获取当前设备的位置信息
                    longitude = location.getLongitude();//经度
                    latitude = location.getLatitude();//纬度
                } else {
                    //位置设置为unknown
                    longitude = 0.0;
                    latitude = 0.0;
                    //更新当前的位置
                    mLocationManager.requestLocationUpdates(locationProvider, 0, 1, mLocationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            mLocationManager.removeUpdates(this);
                            setLongtitude(location.getLongitude());
                            setLatitude(location.getLatitude());
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    });
                }
            } else {
                //设置经纬度为未知
                longitude = 0.0;
                latitude = 0.0;
            }
        } else {
            //API 23 以下直接获取
            Location location = mLocationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                // 获取当前设备的位置信息
                longitude = location.getLongitude();//经度
                latitude = location.getLatitude();//纬度
            } else {
                //更新当前的位置
                mLocationManager.requestLocationUpdates(locationProvider, 0, 1, mLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        mLocationManager.removeUpdates(this);
                        setLongtitude(location.getLongitude());
                        setLatitude(location.getLatitude());
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                });
            }
        }
    }

    public String getLockId() {
        return mLockId;
    }

    public void setLockId(String lockId) {
        this.mLockId = lockId;
    }

    public String getOper() {
        return mOper;
    }

    public void setOper(String oper) {
        this.mOper = oper;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public String getLockResult() {
        return mLockResult;
    }

    public void setLockResult(String lockResult) {
        this.mLockResult = lockResult;
    }

    public String getBattery() {
        return mBattery;
    }

    public void setBattery(String battery) {
        this.mBattery = battery;
    }

    public String getOperType() {
        return mOperType;
    }

    public void setOperType(String operType) {
        this.mOperType = operType;
    }

    public String getOperTime() {
        return mOperTime;
    }

    public void setOperTime(String operTime) {
        this.mOperTime = operTime;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> result = super.getParams();
        // Unregisters any pending listener first, so a fix arriving after the map is built no
        // longer changes the coordinates; the field is not cleared, so a later call unregisters it
        // again.
        if (mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        result.put("token", UserInfoModel.getInstance().getToken(mContext));
        // This request puts the lock id under "lockid" in lower case.
        result.put("lockid", mLockId);
        result.put("oper", mOper);
        result.put("method", mMethod);
        result.put("lockResult", mLockResult);
        result.put("batteryVolume", mBattery);
        result.put("operType", mOperType);
        result.put("operTime", mOperTime);
        result.put("mobileBattery", mMobileBattery);
        result.put("networkType", mNetworkType);
        result.put("signalStrength", mRssi);
        result.put("failedReason", mFailedReason);
        // Coordinates go out as decimal strings, e.g. "0.0" when no location was found.
        result.put("longitude", String.valueOf(longitude));
        result.put("latitude", String.valueOf(latitude));
        return result;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REPORTLOCK_URL;
    }

    public String getMobileBattery() {
        return mMobileBattery;
    }

    public void setMobileBattery(String mobileBattery) {
        this.mMobileBattery = mobileBattery;
    }

    /**
     * The getters box the primitive double fields into Double, so they never return null.
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * Called by the location listener with the first fix, followed by setLatitude; the Double
     * argument is unboxed into the field, so passing null throws NullPointerException.
     */
    public void setLongtitude(Double longtitude) {
        this.longitude = longtitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

}

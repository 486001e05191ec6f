/*
 * Short-lived started service that takes one usable location fix and then stops itself. onCreate
 * registers the listener with the shared location client, and each start command starts the
 * client. Callbacks with no usable fix are ignored until a real fix arrives. That fix is stored
 * through MapModel and the city name is stored in preferences. stopSelf then leads to onDestroy,
 * which stops and unregisters the client.
 */
package com.ixrovel.remote.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ixrovel.remote.search.map.MapModel;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.MapUtil;
import com.ixrovel.remote.util.PrefUtil;

/**
 * 启动时定位一次（LaunchActivity 启动本服务）。拿到有效位置后把它存为地图的上次位置
 * （MapModel，地图页进入时移到这里），并像地图页一样把城市名存在 "city_name" 下，然后停止定位和服务。
 */
public class LocationService extends Service {

    private static final String TAG = "LocationService";

    private LocationClient mLocClient;

    private final BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Rejects null fixes, coordinates left at Double.MIN_VALUE, and the 0,0 point. The
            // client keeps running, so a later callback can still succeed.
            if (location == null
                    || location.getLatitude() == Double.MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE
                    || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
                // 无效位置，等下一次回调
                return;
            }
            LogUtil.i(TAG, "location " + location.getLatitude() + "," + location.getLongitude());
            // Coordinates are stored as decimal strings, for example 31.23 and 121.47 become
            // "31.23" and "121.47".
            MapModel.getInstance().savePoint(LocationService.this,
                    String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            String cityName = MapUtil.getCityName(getApplicationContext(), location);
            // An empty city name is not written, so any earlier "city_name" value is kept.
            if (!TextUtils.isEmpty(cityName)) {
                PrefUtil.setPreferences(LocationService.this, "city_name", cityName);
            }
            // Stopping here triggers onDestroy, which halts location updates. A single valid fix
            // is enough.
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is registered once per service instance in onCreate. Registering it in
        // onStartCommand would add a duplicate on each start.
        mLocClient = MapUtil.getLocClientInstance(this);
        mLocClient.registerLocationListener(mListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request starts the client. START_NOT_STICKY means the system will not
        // recreate the service if it is killed before a fix arrives.
        mLocClient.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The client is stopped before the listener is removed, so no callback reaches a destroyed
        // service.
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(mListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

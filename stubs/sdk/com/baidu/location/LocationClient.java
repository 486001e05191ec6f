// Stand-in for the Baidu Location SDK's LocationClient: reports Android's own location to its
// listeners, on the main looper, after start() (then every scan span of 1000 ms or more, until
// stop()) and after requestLocation(). The fix is the newest last-known location of any
// LocationManager provider (under Robolectric one is set through ShadowLocationManager); with none
// the report carries Double.MIN_VALUE coordinates. With an address asked for, the city is the
// system property "baidu.location.city" if set, else the Geocoder's locality; the address line
// comes from the Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String CITY_PROPERTY = "baidu.location.city";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mPeriodicReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            report();
            mHandler.removeCallbacks(this);
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    private final Runnable mSingleReport = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                report();
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.removeCallbacks(mPeriodicReport);
        mHandler.post(mPeriodicReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mPeriodicReport);
        mHandler.removeCallbacks(mSingleReport);
    }

    /** 0: a report is on its way; 1: the client is not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(mSingleReport);
        return 0;
    }

    private void report() {
        BDLocation location = locate();
        // listeners may stop the client or unregister themselves while being told
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            if (mListeners.contains(listener)) {
                listener.onReceiveLocation(location);
            }
        }
    }

    private BDLocation locate() {
        Location best = null;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for this provider, or it is gone: try the others
                }
            }
        }
        if (best == null) {
            return new BDLocation();
        }
        String city = null;
        String addrStr = null;
        if (mOption.isNeedAddress) {
            Address address = geocode(best);
            city = System.getProperty(CITY_PROPERTY, "");
            if (TextUtils.isEmpty(city) && address != null) {
                city = address.getLocality();
            }
            if (city == null) {
                city = "";
            }
            if (address != null && address.getMaxAddressLineIndex() >= 0) {
                addrStr = address.getAddressLine(0);
            }
        }
        return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), city, addrStr);
    }

    private Address geocode(Location location) {
        try {
            List<Address> addresses = new Geocoder(mContext).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}

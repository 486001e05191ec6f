// Stand-in for the Baidu Map SDK's BaiduMap: the state of one MapView (camera, overlays, info
// window, location layer) and the listeners the app registers. Camera changes from
// setMapStatus/animateMapStatus take effect at once; the status change listeners hear of them
// (start, change, finish) on the main looper, as after a rendered frame. Pans and pinches of the
// MapView call them directly. A marker's click reaches OnMarkerClickListener, a tap on the bare map
// OnMapClickListener, a long press OnMapLongClickListener.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Where a new map looks until the app moves it. */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();

    private LatLng mTarget = DEFAULT_TARGET;
    private float mZoom = 12;
    private float mMaxZoom = 21;
    private float mMinZoom = 3;

    private InfoWindow mInfoWindow;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private MyLocationConfiguration mLocationConfig;

    private OnMapClickListener mMapClickListener;
    private OnMapLongClickListener mMapLongClickListener;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMapStatusChangeListener mStatusListener;
    private OnMapTouchListener mTouchListener;
    private OnMarkerClickListener mMarkerClickListener;

    private boolean mLoaded;
    private boolean mDestroyed;

    BaiduMap(MapView view) {
        mView = view;
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        mOverlays.add(overlay);
        if (overlay instanceof Marker) {
            mView.addMarker((Marker) overlay);
        }
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        if (overlay instanceof Marker) {
            mView.removeMarker((Marker) overlay);
        }
    }

    void bringToTop(Marker marker) {
        mView.bringMarkerToTop(marker);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        mView.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mView.hideInfoWindow(mInfoWindow);
            mInfoWindow = null;
        }
    }

    // ---- camera

    public MapStatus getMapStatus() {
        return new MapStatus(mTarget, mZoom, mView.boundsAt(mTarget, mZoom));
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * Applies the change at once, as setMapStatus does; the SDK's BaiduMap instead moves the
     * camera to the new status in a short animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** max first: setMaxAndMinZoomLevel(20, 10) limits the zoom to 10..20. */
    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = Math.max(max, min);
        mMinZoom = Math.min(max, min);
        mZoom = clampZoom(mZoom);
        mView.requestLayout();
    }

    private float clampZoom(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null || mDestroyed) {
            return;
        }
        if (update.target != null) {
            mTarget = update.target;
        }
        if (update.zoom != null) {
            mZoom = clampZoom(update.zoom);
        }
        mView.requestLayout();
        final MapStatus status = getMapStatus();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mStatusListener;
                if (mDestroyed || listener == null) {
                    return;
                }
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            }
        });
    }

    /** A drag of the MapView: the centre moves to the given point. */
    void panTo(LatLng target, boolean first) {
        mTarget = target;
        mView.requestLayout();
        if (mStatusListener != null) {
            if (first) {
                mStatusListener.onMapStatusChangeStart(getMapStatus());
            }
            mStatusListener.onMapStatusChange(getMapStatus());
        }
    }

    /** A pinch of the MapView: the zoom level changes by delta (within the limits). */
    void zoomBy(float delta, boolean first) {
        mZoom = clampZoom(mZoom + delta);
        mView.requestLayout();
        if (mStatusListener != null) {
            if (first) {
                mStatusListener.onMapStatusChangeStart(getMapStatus());
            }
            mStatusListener.onMapStatusChange(getMapStatus());
        }
    }

    void panFinished() {
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    LatLng target() {
        return mTarget;
    }

    float zoom() {
        return mZoom;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    // ---- location layer

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mView.updateMyLocation();
    }

    /**
     * Only the configuration's custom marker is used, and only when the location view is first
     * created; its mode and enableDirection flag are ignored here, whereas the SDK's layer can
     * turn its marker with the data's direction.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mLocationConfig = configuration;
        mView.updateMyLocation();
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
        mView.updateMyLocation();
    }

    /** null until the app has set a location. */
    public MyLocationData getLocationData() {
        return mLocationData;
    }

    boolean isMyLocationShown() {
        return mMyLocationEnabled && mLocationData != null && !mDestroyed;
    }

    MyLocationConfiguration locationConfig() {
        return mLocationConfig;
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mMapLongClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    void dispatchMarkerClick(Marker marker) {
        if (mMarkerClickListener != null && !mDestroyed) {
            mMarkerClickListener.onMarkerClick(marker);
        }
    }

    void dispatchMapClick(LatLng point) {
        if (mMapClickListener != null && !mDestroyed) {
            mMapClickListener.onMapClick(point);
        }
    }

    void dispatchMapLongClick(LatLng point) {
        if (mMapLongClickListener != null && !mDestroyed) {
            mMapLongClickListener.onMapLongClick(point);
        }
    }

    void dispatchTouch(MotionEvent event) {
        if (mTouchListener != null && !mDestroyed) {
            mTouchListener.onTouch(event);
        }
    }

    /** Called once, after the MapView's first layout with a size. */
    void onLaidOut() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mMapLoadedCallback != null) {
                    mMapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    void destroy() {
        mDestroyed = true;
        mOverlays.clear();
        mInfoWindow = null;
        mMapClickListener = null;
        mMapLongClickListener = null;
        mMapLoadedCallback = null;
        mStatusListener = null;
        mTouchListener = null;
        mMarkerClickListener = null;
    }
}

// Stand-in for the Baidu Map SDK's MapView: a plain view in place of the map engine. It has no
// tiles; it fills itself with a flat land colour and holds each marker (an ImageView), the
// location dot and the info window as child views, laid out at their points by a Web-Mercator
// projection of the BaiduMap's centre and zoom, so they can be seen and clicked. Dragging pans the
// map, pinching zooms it; a tap or long press on the bare map reaches the map click listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {

    private static final int LAND_COLOR = 0xFFE9E4D8;
    private static final int DOT_COLOR = 0xFF2A7DE1;
    private static final int DEFAULT_MARKER_COLOR = 0xFFE53935;

    /** Where a child view sits on the map. */
    private static final class Pin {
        LatLng position;
        int yOffset;
        int z;
        boolean centred;
    }

    private final Map<View, Pin> mPins = new HashMap<>();
    private final Map<Marker, View> mMarkerViews = new HashMap<>();
    private BaiduMap mMap;
    private GestureDetector mGestures;
    private ScaleGestureDetector mPinch;
    private boolean mScrolling;
    private ImageView mMyLocationView;
    private View mInfoWindowView;
    private boolean mShowScaleControl = true;
    private boolean mShowZoomControls = true;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(LAND_COLOR);
        mMap = new BaiduMap(this);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mMap.dispatchMapClick(fromScreen(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mMap.dispatchMapLongClick(fromScreen(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                boolean first = !mScrolling;
                mScrolling = true;
                mMap.panTo(fromScreen(mapWidth() / 2f + dx, mapHeight() / 2f + dy), first);
                return true;
            }
        });
        // no double-tap gestures: a drag right after a tap pans
        mGestures.setOnDoubleTapListener(null);
        mPinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // spreading the fingers to twice their distance zooms in one level
                mMap.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)), !mScrolling);
                mScrolling = true;
                return true;
            }
        });
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showScaleControl(boolean show) {
        mShowScaleControl = show;
    }

    public void showZoomControls(boolean show) {
        mShowZoomControls = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
        mPins.clear();
        mMarkerViews.clear();
        mMyLocationView = null;
        mInfoWindowView = null;
        removeAllViews();
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.dispatchTouch(event);
        mPinch.onTouchEvent(event);
        if (event.getPointerCount() == 1 && !mPinch.isInProgress()) {
            mGestures.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScrolling) {
            mScrolling = false;
            mMap.panFinished();
        }
        return true;
    }

    // ---- children

    void addMarker(final Marker marker) {
        ImageView view = new ImageView(getContext());
        if (marker.mIcon != null) {
            marker.mIcon.applyTo(view);
        } else {
            view.setImageDrawable(dot(DEFAULT_MARKER_COLOR, 24));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.dispatchMarkerClick(marker);
            }
        });
        mMarkerViews.put(marker, view);
        addPinned(view, marker.mPosition, 0, marker.mZIndex, false);
    }

    void removeMarker(Marker marker) {
        View view = mMarkerViews.remove(marker);
        if (view != null) {
            mPins.remove(view);
            removeView(view);
        }
    }

    /** Moves the marker's view above every other marker (the info window stays on top). */
    void bringMarkerToTop(Marker marker) {
        View view = mMarkerViews.get(marker);
        Pin pin = view == null ? null : mPins.get(view);
        if (pin == null) {
            return;
        }
        removeView(view);
        int top = Integer.MIN_VALUE;
        for (Pin p : mPins.values()) {
            if (p != pin && p.z != Integer.MAX_VALUE) {
                top = Math.max(top, p.z);
            }
        }
        pin.z = Math.max(pin.z, top);
        addView(view, indexFor(pin.z), wrap());
    }

    void showInfoWindow(InfoWindow infoWindow) {
        View view = infoWindow.view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mInfoWindowView = view;
        addPinned(view, infoWindow.position, infoWindow.yOffset, Integer.MAX_VALUE, false);
    }

    void hideInfoWindow(InfoWindow infoWindow) {
        if (mInfoWindowView == infoWindow.view) {
            mPins.remove(mInfoWindowView);
            removeView(mInfoWindowView);
            mInfoWindowView = null;
        }
    }

    /**
     * The location is shown as a plain dot or custom image only; the data's accuracy and direction
     * are not drawn, while the SDK's location layer draws an accuracy circle around the position.
     */
    void updateMyLocation() {
        if (!mMap.isMyLocationShown()) {
            if (mMyLocationView != null) {
                mPins.remove(mMyLocationView);
                removeView(mMyLocationView);
                mMyLocationView = null;
            }
            return;
        }
        MyLocationData data = mMap.getLocationData();
        if (mMyLocationView == null) {
            mMyLocationView = new ImageView(getContext());
            MyLocationConfiguration config = mMap.locationConfig();
            if (config != null && config.customMarker != null) {
                config.customMarker.applyTo(mMyLocationView);
            } else {
                mMyLocationView.setImageDrawable(dot(DOT_COLOR, 16));
            }
            addPinned(mMyLocationView, new LatLng(data.latitude, data.longitude), 0, Integer.MIN_VALUE, true);
        } else {
            mPins.get(mMyLocationView).position = new LatLng(data.latitude, data.longitude);
            requestLayout();
        }
    }

    private void addPinned(View view, LatLng position, int yOffset, int z, boolean centred) {
        Pin pin = new Pin();
        pin.position = position;
        pin.yOffset = yOffset;
        pin.z = z;
        pin.centred = centred;
        mPins.put(view, pin);
        addView(view, indexFor(z), wrap());
    }

    /** Children are kept in z order: a view goes below the first child with a higher z. */
    private int indexFor(int z) {
        for (int i = 0; i < getChildCount(); i++) {
            Pin pin = mPins.get(getChildAt(i));
            if (pin != null && pin.z > z) {
                return i;
            }
        }
        return getChildCount();
    }

    private static LayoutParams wrap() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ShapeDrawable dot(int color, int sizeDp) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        int size = Math.round(sizeDp * getResources().getDisplayMetrics().density);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Pin pin = mPins.get(child);
            if (pin == null) {
                continue;
            }
            double[] p = toScreen(pin.position);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = (int) Math.round(p[0]) - w / 2;
            // markers and the info window stand on their point, the location dot is centred on it
            int y = (int) Math.round(p[1]) - (pin.centred ? h / 2 : h) + pin.yOffset;
            child.layout(x, y, x + w, y + h);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            mMap.onLaidOut();
        }
    }

    // ---- projection (Web Mercator; the world is 256 dp wide at zoom 0)

    private double worldSize(float zoom) {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private static double x(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double y(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    private static LatLng unproject(double x, double y, double world) {
        double longitude = x / world * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(latitude, longitude);
    }

    private int mapWidth() {
        if (getWidth() > 0) {
            return getWidth();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private int mapHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private double[] toScreen(LatLng point) {
        double world = worldSize(mMap.zoom());
        LatLng target = mMap.target();
        return new double[] {
                mapWidth() / 2.0 + x(point.longitude, world) - x(target.longitude, world),
                mapHeight() / 2.0 + y(point.latitude, world) - y(target.latitude, world) };
    }

    private LatLng fromScreen(float sx, float sy) {
        double world = worldSize(mMap.zoom());
        LatLng target = mMap.target();
        return unproject(x(target.longitude, world) + sx - mapWidth() / 2.0,
                y(target.latitude, world) + sy - mapHeight() / 2.0, world);
    }

    /** The area the view shows around target at zoom. */
    LatLngBounds boundsAt(LatLng target, float zoom) {
        double world = worldSize(zoom);
        double cx = x(target.longitude, world);
        double cy = y(target.latitude, world);
        double halfW = mapWidth() / 2.0;
        double halfH = mapHeight() / 2.0;
        LatLng northeast = unproject(cx + halfW, cy - halfH, world);
        LatLng southwest = unproject(cx - halfW, cy + halfH, world);
        return new LatLngBounds(northeast, southwest);
    }
}

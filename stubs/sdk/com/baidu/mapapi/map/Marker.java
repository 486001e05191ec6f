// Stand-in for the Baidu Map SDK's Marker: an image at a point of the map. The MapView shows it as
// a clickable child view; a click reaches BaiduMap's OnMarkerClickListener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    final LatLng mPosition;
    final BitmapDescriptor mIcon;
    int mZIndex;
    private String mTitle;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, int zIndex) {
        super(map);
        mPosition = position;
        mIcon = icon;
        mZIndex = zIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** Draws this marker above every other marker. */
    public void setToTop() {
        if (!mRemoved) {
            mMap.bringToTop(this);
        }
    }
}

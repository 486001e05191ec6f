// Stand-in for the Baidu Map SDK's MarkerOptions: position, image and stacking order of a Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    int mZIndex;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (mPosition == null) {
            throw new IllegalStateException("when you add marker, you must set the position");
        }
        // A null icon passes here, while the Baidu SDK throws when no icon is set.
        return new Marker(map, mPosition, mIcon, mZIndex);
    }
}

// Stand-in for the Baidu Map SDK's LatLngBounds: the corners of the visible map area
// (MapStatus.bound), read by MapUtil.getRadius.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }
}

// Stand-in for the Baidu Map SDK's MapStatus: the camera of a BaiduMap (centre, zoom level) and
// the bounds of the area the MapView shows at that camera.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }
}

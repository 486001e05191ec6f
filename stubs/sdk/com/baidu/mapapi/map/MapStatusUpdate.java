// Stand-in for the Baidu Map SDK's MapStatusUpdate: a camera change (new centre and/or new zoom)
// made by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

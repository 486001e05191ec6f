// Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap; remove() takes it off.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap mMap;
    boolean mRemoved;

    Overlay(BaiduMap map) {
        mMap = map;
    }

    public void remove() {
        if (!mRemoved) {
            mRemoved = true;
            mMap.removeOverlay(this);
        }
    }
}

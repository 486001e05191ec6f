// Stand-in for the Baidu Map SDK's UiSettings: gesture switches and the compass. The stand-in map
// only pans, never rotates or tilts, and draws no compass, so the compass counts as disabled.
package com.baidu.mapapi.map;

import android.graphics.Point;

public class UiSettings {

    private boolean mRotateGesturesEnabled = true;
    private boolean mOverlookingGesturesEnabled = true;
    private Point mCompassPosition;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlookingGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return false;
    }

    public void setCompassPosition(Point point) {
        mCompassPosition = point;
    }
}

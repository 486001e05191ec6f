// Stand-in for the Baidu Map SDK's BitmapDescriptor: the image of a marker, either a bitmap or a
// drawable resource, shown by the MapView in an ImageView.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final int mResId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        mBitmap = bitmap;
        mResId = resId;
    }

    void applyTo(ImageView view) {
        if (mBitmap != null) {
            view.setImageBitmap(mBitmap);
        } else if (mResId != 0) {
            view.setImageResource(mResId);
        }
    }
}

// Stand-in for an internal view class of the Baidu Navi SDK (named "i" in package
// routeguide.subview), the owner the stray LocateClickListener calls; its calls do nothing, as the
// app has no route guidance.
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;

public class i {

    public void j() {
    }

    public static void setLocationState(i owner, Context context) {
    }

    public static void switchLocationState(i owner, Context context) {
    }
}

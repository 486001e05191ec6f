// Stand-in for the Baidu Navi SDK's BNavConfig: only the locate mode that the stray
// LocateClickListener reads. The app has no route guidance; nothing sets it.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {

    public static int pRGLocateMode = 0;
}

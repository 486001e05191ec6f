// Stand-in for an internal class of the Baidu Navi SDK (named "c" in package routeguide.a), called
// only by the stray LocateClickListener: a singleton whose calls do nothing, as the app has no
// route guidance.
package com.baidu.navisdk.ui.routeguide.a;

public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void a(int delayMillis) {
    }

    public void k() {
    }
}

// Stand-in for the Baidu Navi SDK's RouteGuideFSM: the route-guidance state machine, read only by
// the stray LocateClickListener. The app never guides, so there is no current state.
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {

    private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();

    public static RouteGuideFSM getInstance() {
        return INSTANCE;
    }

    public String getCurrentState() {
        return null;
    }
}

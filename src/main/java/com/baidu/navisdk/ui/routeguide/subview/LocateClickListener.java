/*
 * Click handler that first makes two calls on a shared instance (the second with 5000). In the
 * route-guide state machine's "SpaceSearch" state it calls owner.j(). Otherwise it calls
 * setLocationState when BNavConfig.pRGLocateMode is 2, and switchLocationState for any other mode.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class LocateClickListener implements View.OnClickListener {

    final i owner;
    final Context context;

    LocateClickListener(i owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        com.baidu.navisdk.ui.routeguide.a.c.a().k();
        com.baidu.navisdk.ui.routeguide.a.c.a().a(5000);
        // The state check comes before the mode check, so in "SpaceSearch" the locate mode is
        // never read.
        if ("SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            owner.j();
        } else {
            if (BNavConfig.pRGLocateMode == 2) {
                i.setLocationState(owner, context);
            } else {
                i.switchLocationState(owner, context);
            }
        }
    }
}

// Stand-in for the Alipay SDK's PayTask: no checkout happens. Every payment answers as one the user
// cancelled (resultStatus 6001), so nothing is ever paid through Alipay.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String USER_CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Called off the main thread; returns the Alipay result string. */
    public String pay(String orderInfo) {
        return USER_CANCELLED;
    }
}

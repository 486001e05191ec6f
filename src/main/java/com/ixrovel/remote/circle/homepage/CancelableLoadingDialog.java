/*
 * Shows the network loading dialog with no title bar and lets the user dismiss it with the back
 * key. It builds its views through the inherited initViews after both window settings are applied.
 */
package com.ixrovel.remote.circle.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.ixrovel.remote.base.NetworkLoadingDialog;

public class CancelableLoadingDialog extends NetworkLoadingDialog {
    public CancelableLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        initViews();
    }
}

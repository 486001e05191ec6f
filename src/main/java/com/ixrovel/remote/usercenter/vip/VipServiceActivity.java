/*
 * Shows the VIP service agreement page in a web view under a toolbar with a back arrow. The base
 * web activity gets its page address and web view through getUrl and getWebView.
 */
package com.ixrovel.remote.usercenter.vip;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseWebExActivity;
import com.ixrovel.remote.util.WebConfig;

public class VipServiceActivity extends BaseWebExActivity {
    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_service);
        // Must come after setContentView and before either init call, since both use the bound
        // fields.
        ButterKnife.bind(this);
        initWebView();
        initToolBar();
    }


    private void initToolBar() {
        mToolbar.setTitle("VIP服务协议");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves like the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    protected String getUrl() {
        return WebConfig.VIP_SERVICE_PROTOCOL;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }
}

/*
 * Displays a fixed web page in a WebView under a back button that finishes the activity. The
 * WebViewClient shows the inherited loading indicator when a page starts and hides it when the
 * page finishes.
 */
package com.ixrovel.remote.usercenter.aboutus;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    private ImageView mBack;
    private WebView mWebView;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // initView must run before initListeners, because the click listener is attached to the
        // mBack that initView finds.
        initView();
        initListeners();

        mWebView = (WebView) findViewById(R.id.webViewProtocol);
        mWebView.loadUrl("http://www.parking.example/privacy_policy_remote.html");
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // WebViewClient callbacks arrive on the main thread, so the loading calls need no
                // extra dispatch.
                sendLoadingMsg();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListeners() {
        mBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.button_back);
    }

}

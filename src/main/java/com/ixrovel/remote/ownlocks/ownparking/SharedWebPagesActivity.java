/*
 * Shows one web page inside the app. The toolbar title and the URL both come from intent extras.
 * onCreate finds the views and then configures the toolbar and the WebView, in that order. The
 * WebView's client shows the base activity's loading indicator when a page starts and hides it
 * when the page finishes.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;

/**
 * 网页展示页：显示调用方通过 "url" 传入的网页，标题取 "title"
 * （出租功能使用指南、停车卡使用规则、停车卡购买协议）。
 */
public class SharedWebPagesActivity extends BaseExActivity {

    /**
     * Intent extra keys that callers use to pass the page address and title.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private Toolbar mToolbar;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shared_web_pages);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mWebView = (WebView) findViewById(R.id.webview);
        initToolBar();
        initWebView();
    }

    private void initToolBar() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing title extra leaves the toolbar title blank rather than passing null.
        mToolbar.setTitle(title == null ? "" : title);
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow acts the same as the system Back key.
                onBackPressed();
            }
        });
    }

    private void initWebView() {
        // JavaScript and DOM storage are switched on so pages that rely on scripts or localStorage
        // render.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links stay inside this page; the loading indicator follows each page load.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including links followed inside the WebView, shows the loading
                // indicator again. onPageFinished hides it.
                sendLoadingMsg();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a url extra nothing is loaded and the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}

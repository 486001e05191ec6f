/*
 * Same page setup as BaseWebActivity, but built on BaseExActivity: subclasses give the url and the
 * WebView, and initWebView configures the view, links page loading to the inherited indicator and
 * loads the url. getWebView is used at once, so the layout must be bound first.
 */
package com.ixrovel.remote.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示一个网页的页面（BaseExActivity 版，可用 Toolbar 作 ActionBar）。子类给出地址和 WebView，布局绑定后调用 initWebView。
 */
public abstract class BaseWebExActivity extends BaseExActivity {

    protected abstract String getUrl();

    protected abstract WebView getWebView();

    /**
     * 开启 js 和 HTML5 存储，页面内的链接仍在本 WebView 打开；页面加载期间显示加载框。
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebView webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start shows the indicator, and the matching finish below hides it.
                sendLoadingMsg();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        // Loaded only after the settings and client are in place, so the first page uses them.
        webView.loadUrl(getUrl());
    }
}

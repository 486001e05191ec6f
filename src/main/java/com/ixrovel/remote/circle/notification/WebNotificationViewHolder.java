/*
 * Shows a web announcement's page in a WebView row and hides the WebView when the announcement has
 * no web URL. A URL is loaded only when it differs from the last one loaded.
 */
package com.ixrovel.remote.circle.notification;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.NotificationDetail;

/**
 * 公告详情第 1 行：网页公告的正文（webUrl）；没有 webUrl（图文公告）时整行不显示内容。
 */
public class WebNotificationViewHolder extends BaseNotificationViewHolder {

    private WebView mWebView;

    /**
     * 已加载的地址，重新绑定同一公告时不重复加载。
     */
    private String mLoadedUrl;

    public WebNotificationViewHolder(View itemView, NotificationViewHolderListener listener) {
        super(itemView, listener);
        mWebView = (WebView) itemView.findViewById(R.id.webview_notification);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本行内打开，不跳出应用
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void bind(NotificationDetail data) {
        super.bind(data);
        this.itemView.setTag(data);

        // Hiding leaves mLoadedUrl unchanged, so a later bind with that same URL shows the old
        // page again without reloading.
        if (TextUtils.isEmpty(data.webUrl)) {
            mWebView.setVisibility(View.GONE);
            return;
        }

        mWebView.setVisibility(View.VISIBLE);
        // TextUtils.equals also handles the initial null, so the first non-empty URL always loads.
        if (!TextUtils.equals(data.webUrl, mLoadedUrl)) {
            mLoadedUrl = data.webUrl;
            mWebView.loadUrl(data.webUrl);
        }
    }
}

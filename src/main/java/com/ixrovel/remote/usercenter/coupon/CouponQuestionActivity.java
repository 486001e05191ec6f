/*
 * A screen that shows the coupon usage-rules web page under a title bar whose back image finishes
 * the activity. onCreate finds the views, enables JavaScript and sets the title. onResume loads
 * the URL each time the screen comes back to the foreground. It also installs a WebViewClient that
 * calls sendLoadingMsg when a page starts and hideLoading when it finishes.
 */
package com.ixrovel.remote.usercenter.coupon;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.util.WebConfig;

@SuppressLint("SetJavaScriptEnabled")
public class CouponQuestionActivity extends BaseActivity {
    /**
     * Read once, when the class is initialized, so every load of this screen uses that same URL.
     */
    static final String URL = WebConfig.getCouponIntroUrl();

    WebView mWebView;
	ImageView mBackBtn;
	TextView mTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_question);

        mWebView = (WebView) findViewById(R.id.webview_coupon_question);
        // JavaScript is switched on here, before any page is requested, because the first loadUrl
        // happens in onResume.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mBackBtn = (ImageView)findViewById(R.id.titlbar_img_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleText = (TextView) findViewById(R.id.titlebar_text_title);
        mTitleText.setText("停车券使用规则");
    }
	
	@Override
	protected void onResume() {
		super.onResume();

        mWebView.loadUrl(URL);
        // A new client is created on each resume and replaces the previous one, so only one pair
        // of loading callbacks is active.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                sendLoadingMsg();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                hideLoading();
            }
        });
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}

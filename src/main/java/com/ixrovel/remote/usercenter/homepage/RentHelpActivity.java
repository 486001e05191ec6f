/*
 * Shows a help page from a fixed web address in a WebView, with a back button that closes the
 * activity. A WebViewClient calls sendLoadingMsg when a page starts loading and hideLoading when
 * it finishes, so every page load toggles the loading state, including navigation to links inside
 * the view.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;

public class RentHelpActivity extends BaseActivity{
	private WebView mWebView;
	private ImageView mBack;
	static final String HELP_URL = "http://www.carpark-help.example/help3.3/help.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_help);
		// initView must run before initListeners, because the click listener is attached to mBack,
		// which initView looks up.
		initView();
		initListeners();
		mWebView = (WebView)findViewById(R.id.webView_rent_help);
		mWebView.loadUrl(HELP_URL);
		mWebView.setWebViewClient(new WebViewClient(){
			
		@Override
		public void onPageStarted(WebView view,String url,Bitmap favicon) {
			super.onPageStarted(view,url,favicon);
			sendLoadingMsg();
			
		}
		 @Override
		 public void onPageFinished(WebView view, String url){
			 super.onPageFinished(view, url);
			 hideLoading();
		 }
			        
			
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView() {
		mBack = (ImageView)this.findViewById(R.id.button_back);
	}
	
	private void initListeners() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
	}

}

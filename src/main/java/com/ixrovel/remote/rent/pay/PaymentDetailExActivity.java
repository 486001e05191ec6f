/*
 * Shows a payment order's detail page in a WebView. onCreate inflates the layout and binds the
 * views. It then runs initValues, which reads the order id, lock id and area name from the
 * launching intent, initViews, which wires the title bar, and initWebView, which turns on
 * JavaScript and HTML5 storage and hides the loading indicator when a page finishes. The page
 * itself is loaded in onResume from a URL built from the user's token and the order id, so it is
 * fetched again each time the activity comes back to the foreground.
 */
package com.ixrovel.remote.rent.pay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.search.monthlylocks.SelectOtherLocksTitleLayout;
import com.ixrovel.remote.search.monthlyplateno.MonthlyFeeDescActivity;
import com.ixrovel.remote.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PaymentDetailExActivity extends BaseActivity{

    /**
     * Intent extra keys that callers must use; KEY_RESPONSE must carry a PaymentRequestResponse,
     * and the other two carry plain strings.
     */
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_AREANAME = "areaName";
    public static final String KEY_LOCKID = "lockId";

    @Bind(R.id.webview)
    protected WebView mWebView;

    @Bind(R.id.layout_title)protected PaymentDetailTitleLayout mPaymentDetailTitleLayout;

    protected String mOrderId;

    protected String mLockId;
    protected String mAreaName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_ex);
        // Binding has to follow setContentView so the views exist, and has to come before
        // initViews and initWebView, which use the bound fields.
        ButterKnife.bind(this);
        initValues();
        initViews();
        initWebView();
    }

    protected void initViews(){

        // The left button behaves like back; the right one opens the fee description screen for
        // this lock and area.
        mPaymentDetailTitleLayout.setListener(new SelectOtherLocksTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(PaymentDetailExActivity.this, MonthlyFeeDescActivity.class);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.lockid", mLockId);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.areaname", mAreaName);
                startActivity(intent);
            }
        });
    }

    protected void initValues(){
        Intent intent = getIntent();
        try {
            // A missing or wrongly typed extra throws here, either as a null dereference or a
            // ClassCastException, and the catch absorbs it. Because the lock id and area name are
            // read after the order id, that failure leaves all three fields null.
            PaymentRequestResponse resp = (PaymentRequestResponse) intent.getSerializableExtra(KEY_RESPONSE);
            mOrderId = resp.orderId;

            mLockId = intent.getStringExtra(KEY_LOCKID);
            mAreaName = intent.getStringExtra(KEY_AREANAME);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initWebView() {
        //设置支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // hideLoading pairs with sendLoadingMsg in onResume, so the indicator stays up until the
        // page has finished loading.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        //启用HTML5存储
        enableHtml5();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that the token current at that moment goes into the URL; a
        // null order id is formatted as the text "null".
        String url = getUrl();
        mWebView.loadUrl(url);
        sendLoadingMsg();
    }

    String getUrl() {
        String token = UserInfoModel.getInstance().getToken(this);
        String url = String.format("https://parking.example/server/html/orderDetail.html?token=%s&orderId=%s", token, mOrderId);
        LogUtil.e(getClass().toString(), "orderId=" + mOrderId);
        return url;
    }

    /**
     * Turns on DOM storage and the web database, and points the database path at the app's data
     * directory. The calls are made by reflection on method names, and every exception is
     * swallowed, so if a method is absent the page still loads without that storage. The ECLAIR
     * check skips all of this on older API levels.
     */
    void enableHtml5(){

        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                Method m1 = WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
                m1.invoke(webSettings, new Object[]{Boolean.TRUE});
                Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE});
                m2.invoke(webSettings, new Object[]{Boolean.TRUE});
                Method m3 = WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class});
                m3.invoke(webSettings, new Object[]{"/data/data/" + getApplicationContext().getPackageName() + "/databases/"});
            }
            catch (NoSuchMethodException e) { } // reflection fail, do nothing
            catch (InvocationTargetException e) { }
            catch (IllegalAccessException e) { }
            catch (Exception e){ }
        }
    }

}

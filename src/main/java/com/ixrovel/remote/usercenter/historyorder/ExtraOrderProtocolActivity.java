/*
 * Shows the fee description for one extra order in a web page. The order id comes from the intent
 * under KEY_ORDERID, set by ExtraOrderActivity.gotoProtocol. getUrl builds the page address from
 * the user's token and that id, and getWebView hands the bound view to the base class.
 */
package com.ixrovel.remote.usercenter.historyorder;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseWebExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.util.WebConfig;

public class ExtraOrderProtocolActivity extends BaseWebExActivity {
    public static final String KEY_ORDERID = "com.ixrovel.ddtc.usercenter.historyorder.ExtraOrderProtocolActivity.orderId";

    @Bind(R.id.toolbar)
    Toolbar mToolBar;

    @Bind(R.id.webview)
    WebView mWebView;

    private String mOrderId;

    /**
     * mOrderId is read before initWebView because getUrl needs it, and ButterKnife.bind must
     * follow setContentView so the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_order_protocol);
        mOrderId=getIntent().getStringExtra(KEY_ORDERID);
        ButterKnife.bind(this);
        initToolBar();
        initWebView();
    }

    /**
     * The back arrow acts like the system back key, so this screen returns to the order details.
     */
    public void initToolBar() {
        this.mToolBar.setTitle("费用说明");
        this.setSupportActionBar(this.mToolBar);
        this.mToolBar.setNavigationIcon(R.drawable.icon_back_selector);

        this.mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtraOrderProtocolActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected String getUrl() {
        // Two %s slots take the token, then the order id. For example, token "abc" and order "42"
        // give the host plus "/html/appendOrderFeeRate.html?token=abc&orderId=42".
        final String path="/html/appendOrderFeeRate.html?token=%s&orderId=%s";
        String token=UserInfoModel.getInstance().getToken(this);
        String url=String.format(path,token,mOrderId);
        String fullurl=WebConfig.getSchemeAndHost()+url;
       return fullurl;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }
}

/*
 * Shows the details of one extra order in a web page. The launching intent supplies the order id
 * under KEY_ORDERID. onCreate stores that id before the base class loads the page, and getUrl puts
 * the id and the user's token into the page address. The options menu opens
 * ExtraOrderProtocolActivity for the same order id.
 */
package com.ixrovel.remote.usercenter.historyorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseWebExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.util.WebConfig;

public class ExtraOrderActivity extends BaseWebExActivity {
    /**
     * The key for the intent extra that carries the order id. HistoryOrderActivity.gotoExtraOrder
     * uses it when it starts this screen.
     */
    public static final String KEY_ORDERID = "com.ixrovel.ddtc.usercenter.historyorder.ExtraOrderActivity.orderId";

    @Bind(R.id.toolbar)
    Toolbar mToolBar;

    @Bind(R.id.webview)
    WebView mWebView;

    // 订单ID
    private String mOrderId;

    /**
     * The steps run in a fixed order. ButterKnife.bind needs the layout to be set first, and
     * mOrderId must be read before initWebView, because getUrl reads it when the page URL is
     * built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_order_detail);
        mOrderId=getIntent().getStringExtra(KEY_ORDERID);
        ButterKnife.bind(this);
        initToolBar();
        initWebView();
    }

    private void initToolBar() {
        this.mToolBar.setTitle("订单详情");
        this.setSupportActionBar(this.mToolBar);
        this.mToolBar.setNavigationIcon(R.drawable.icon_back_selector);
        this.mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtraOrderActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected String getUrl() {
        // Two %s slots take the token, then the order id. For example, token "abc" and order "42"
        // give the host from WebConfig plus "/html/appendOrderDetail.html?token=abc&orderId=42".
        String path = "/html/appendOrderDetail.html?token=%s&orderId=%s";
        String token=UserInfoModel.getInstance().getToken(this);
        path=String.format(path,token,mOrderId);
        String url = WebConfig.getSchemeAndHost() + path;
        return url;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_extra_order, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the protocol item is handled here, and every item is still passed to super, so the
        // base handling keeps working.
        switch (item.getItemId()) {
            case R.id.action_protocol:
                gotoProtocol();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes this screen's order id on, so the fee page shows the same order.
     */
    void gotoProtocol() {
        Intent intent = new Intent(this, ExtraOrderProtocolActivity.class);
        intent.putExtra(ExtraOrderProtocolActivity.KEY_ORDERID, mOrderId);
        startActivity(intent);
    }

}

/*
 * Shows a fee-rule web page on top of BaseWebActivity. onCreate reads a lock id and an area name
 * from the intent, binds the views and wires the title bar's back button. getUrl and getWebView
 * are the overrides BaseWebActivity needs: the first builds the page address from the user token
 * and the two extras, and the second returns the bound view.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.BaseWebActivity;
import com.ixrovel.remote.base.model.UserInfoModel;

public class MonthlyFeeDescActivity extends BaseWebActivity {
    public static final String KEY_LOCK_ID = "com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.lockid";
    public static final String KEY_AREANAME = "com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.areaname";
    @Bind(R.id.layout_title) MonthlyFeeTitleLayout mTitleLayout;
    @Bind(R.id.webview) WebView mWebView;
    String mAreaName;
    String mLockId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_fee_desc);
        ButterKnife.bind(this);

        // A missing extra leaves its field null, and String.format then writes the text "null"
        // into the query, e.g. lockId=null.
        mLockId = getIntent().getStringExtra(KEY_LOCK_ID);
        mAreaName = getIntent().getStringExtra(KEY_AREANAME);

        initTitleLayout();
        initWebView();
    }

    void initTitleLayout() {
        // The left click goes through onBackPressed so the title-bar back and the back key behave
        // the same; the right click does nothing.
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
                MonthlyFeeDescActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected String getUrl() {
        // The token is read at call time, but mLockId and mAreaName are set only in onCreate, so a
        // call before that puts null into the address.
        String token = UserInfoModel.getInstance().getToken(this);
        String url = String.format("https://public.parking.example/ddServer/html/feeRate.html?token=%s&lockId=%s&areaName=%s", token, mLockId, mAreaName);
        return url;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }
}

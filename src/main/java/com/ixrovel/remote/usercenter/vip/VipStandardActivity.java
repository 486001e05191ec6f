/*
 * Shows the billing standard page for one area in a web view. The launching intent must carry a
 * VipStandardModel under KEY_MODEL. Its area id and name are combined with the user token to build
 * the page address that the base web activity loads through getUrl.
 */
package com.ixrovel.remote.usercenter.vip;

import android.net.Uri;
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

import java.io.Serializable;

public class VipStandardActivity extends BaseWebExActivity {
    /**
     * Intent extra key under which callers pass the VipStandardModel.
     */
    public static final String KEY_MODEL = "com.ixrovel.ddtc.usercenter.vip.VipStandardActivity.model";
    @Bind(R.id.webview)
    WebView mWebView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private VipStandardModel mVipStandardModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_standard);
        // getSerializableExtra returns null when the extra is absent, and getUrl would then throw
        // when it reads the model's fields.
        mVipStandardModel = (VipStandardModel) getIntent().getSerializableExtra(KEY_MODEL);
        // Fields must be bound before initToolBar and initWebView use them.
        ButterKnife.bind(this);
        initToolBar();
        initWebView();
    }


    private void initToolBar() {
        mToolbar.setTitle("计费标准");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getUrl() {

        // The three values are passed in order (area id, area name, token) and must match the
        // placeholders of the prefix. Uri.encode percent-encodes each one, so spaces or non-ASCII
        // area names stay valid in the query.
        String url = String.format(WebConfig.VIP_STARDARD_PREFIX, Uri.encode(mVipStandardModel.mAreaId), Uri.encode(mVipStandardModel.mAreaName), Uri.encode(UserInfoModel.getInstance().getToken(this)));

        return url;
    }


    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    /**
     * Serializable so it can travel as an Intent extra.
     */
    public static class VipStandardModel implements Serializable {
        public String mAreaId;
        public String mAreaName;

        public VipStandardModel(String areaId, String areaName) {
            this.mAreaId = areaId;
            this.mAreaName = areaName;
        }
    }
}

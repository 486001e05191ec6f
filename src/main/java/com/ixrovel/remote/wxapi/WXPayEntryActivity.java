/*
 * Receives the WeChat payment callback: each intent goes to the SDK's handleIntent, onResp stores
 * the response in the WXPayResult singleton and closes the page, and any intent the SDK does not
 * handle closes the page at once.
 */
package com.ixrovel.remote.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrovel.remote.search.prepay.WXPayModel;
import com.ixrovel.remote.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页（微信 SDK 约定的 <包名>.wxapi.WXPayEntryActivity）。
 * 把回调结果存入 WXPayResult 后立即关闭，回到支付页，由支付页查询订单结果。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, WXPayModel.APP_ID);
        // handleIntent returns false for an intent it cannot handle; finishing then keeps an empty
        // page from staying open.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent as well.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i(TAG, "onResp errCode=" + resp.errCode);
        // Stored before finish, so the response is already in place when the page below resumes.
        WXPayResult.getInstance().setWxPayResp(resp);
        finish();
    }
}

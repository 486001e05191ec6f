/*
 * A single shared holder for one WeChat BaseResp, created lazily under a lock and read or replaced
 * through a plain getter and setter.
 */
package com.ixrovel.remote.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 最近一次微信支付的回调结果。支付前置空，WXPayEntryActivity 收到微信回调时填入，
 * 支付页查询结果时读取（errCode -2 表示用户取消）。
 */
public class WXPayResult {

    private static WXPayResult mInstance;

    /**
     * Null until a response is set.
     */
    private BaseResp mWxPayResp;

    private WXPayResult() {
    }

    public static synchronized WXPayResult getInstance() {
        if (mInstance == null) {
            mInstance = new WXPayResult();
        }
        return mInstance;
    }

    public BaseResp getWxPayResp() {
        return mWxPayResp;
    }

    public void setWxPayResp(BaseResp resp) {
        mWxPayResp = resp;
    }
}

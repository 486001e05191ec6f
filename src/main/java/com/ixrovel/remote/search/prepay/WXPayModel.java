/*
 * Helpers for the WeChat SDK. initWXApi creates an IWXAPI and registers APP_ID with it, and
 * getPayReq turns a PaymentReqWeixin into the SDK's PayReq.
 */
package com.ixrovel.remote.search.prepay;

import android.content.Context;

import com.ixrovel.remote.entity.PaymentReqWeixin;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayModel {
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Each call creates and registers a new instance, so callers keep the one returned.
     */
    public static IWXAPI initWXApi(Context context) {
        IWXAPI mWeixinApi;

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWeixinApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        mWeixinApi.registerApp(APP_ID);

        return mWeixinApi;
    }

    /**
     * Copies all seven payment fields one to one; the appId sent is the one in reqWeixin, not
     * APP_ID.
     */
    public static PayReq getPayReq(PaymentReqWeixin reqWeixin) {
        PayReq request = new PayReq();

        request.appId = reqWeixin.appId;
        request.partnerId = reqWeixin.partnerId;
        request.prepayId = reqWeixin.prepayId;
        request.packageValue = reqWeixin.packageValue;
        request.nonceStr = reqWeixin.nonceStr;
        request.timeStamp = reqWeixin.timeStamp;
        request.sign = reqWeixin.sign;

        return request;
    }
}

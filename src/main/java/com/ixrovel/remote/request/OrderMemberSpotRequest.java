/*
 * Carries the eight values for a member-spot order, all taken in the constructor and never
 * changed. getParams writes each under its own key on top of the base class map and sends the
 * token the caller passed rather than one looked up here. getUrl points at WebConfig.ORDER_MEMBER.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.OrderMemberSpotResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class OrderMemberSpotRequest extends BaseRequest<OrderMemberSpotResponse> {
    private String mToken;
    private String mAreaId;
    private String mRuleId;
    private String mPlateNo;
    private String mStartTime;
    private String mEndTime;
    private String mReOrderFlag;
    private String mPaymentChannel;

    /**
     * Arguments are kept as strings exactly as given; times, flag and channel are not parsed or
     * checked, so their format is up to the caller.
     */
    public OrderMemberSpotRequest(Context context, String mToken, String mAreaId, String mRuleId,
            String mPlateNo, String mStartTime, String mEndTime, String mReOrderFlag,
            String paymentChannel) {
        super(context);
        this.mToken = mToken;
        this.mAreaId = mAreaId;
        this.mRuleId = mRuleId;
        this.mPlateNo = mPlateNo;
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.mReOrderFlag = mReOrderFlag;
        this.mPaymentChannel = paymentChannel;
    }

    @Override
    protected String getUrl() {
        return WebConfig.ORDER_MEMBER;
    }

    @Override
    protected Map<String, String> getParams() {
        // Keys are added after the base parameters, so a base entry under the same name, such as
        // token, is replaced by this request's value.
        Map<String, String> param = super.getParams();
        param.put("token", mToken);
        param.put("areaId", mAreaId);
        param.put("ruleId", mRuleId);
        param.put("plateNo", mPlateNo);
        param.put("startTime", mStartTime);
        param.put("endTime", mEndTime);
        param.put("reOrderFlag", mReOrderFlag);
        param.put("paymentChannel", mPaymentChannel);
        return param;
    }
}

/*
 * Builds a payment request tied to one lock. Lock id, end time and operation result come from the
 * constructor, and lock id and end time can also be read or replaced through accessors. getParams
 * sends the current values plus the signed-in user's token to
 * WebConfig.REQUEST_PAYMENTREQUEST_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.util.WebConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * Payment request request
 * 
 */
public class PaymentRequestRequest extends BaseRequest<PaymentRequestResponse> implements Serializable{
    /**
     * Keeps serialized instances compatible across changes to the class; changing it invalidates
     * earlier serialized forms.
     */
    private static final long serialVersionUID = -4322057416754263896L;

    private String mLockId;
    private String mEndTime;
    private String mOperResult;

    public PaymentRequestRequest(Context context, String lockId, String endTime,
            String operResult) {
        super(context);
        // Lock id and end time go through their setters, while operResult is assigned directly; it
        // has no accessor, so only the constructor can set it.
        this.setLockId(lockId);
        this.setEndTime(endTime);
        mOperResult = operResult;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REQUEST_PAYMENTREQUEST_URL;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // Values are read when the map is built, so a setLockId or setEndTime call after
        // construction changes what is sent.
        params.put("token", UserInfoModel.getInstance().getToken(mContext));
        params.put("lockId", mLockId);
        params.put("endTime", mEndTime);
        params.put("operResult", mOperResult);
        return params;
    }

    public String getLockId() {
        return mLockId;
    }

    public void setLockId(String mLockId) {
        this.mLockId = mLockId;
    }

    /**
     * @return the endTime
     */
    public String getEndTime() {
        return mEndTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

}

/*
 * Builds the order-lock call. The constructor stores oper, method and lock id, and the setters may
 * replace them later. getParams copies the current values into the base class map, together with
 * the signed-in user's token, and getUrl names WebConfig.ORDERLOCK_URL. Because getParams reads
 * the fields each time it runs, a setter called before the map is built changes what is sent.
 */
package com.ixrovel.remote.request;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.OrderLockResponse;
import com.ixrovel.remote.util.WebConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * Order lock request
 */
public class OrderLockRequest extends BaseRequest<OrderLockResponse> implements Serializable {
    /**
     * Fixed so that a serialized instance stays readable after the class changes; altering it
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 3998643261816222428L;
    /**
     * Public values for oper; nothing in this class checks the oper it sends against them, so any
     * string the caller passes goes out as is.
     */
    public static final String OPER_TYE_OFFLINE = "offline";
    public static final String OPER_TYE_ONLINE = "online";

    private String mOper;
    private String mMethod;
    private String mLockId;

    /**
     * @return the oper
     */
    public String getOper() {
        return mOper;
    }

    /**
     * @param oper the oper to set
     */
    public void setOper(String oper) {
        this.mOper = oper;
    }

    /**
     * @return the method
     */
    public String getMethod() {
        return mMethod;
    }

    /**
     * @param method the method to set
     */
    public void setMethod(String method) {
        this.mMethod = method;
    }

    /**
     * @return the lockId
     */
    public String getLockId() {
        return mLockId;
    }

    /**
     * @param lockId the lockId to set
     */
    public void setLockId(String lockId) {
        this.mLockId = lockId;
    }

    public OrderLockRequest(Context context, String oper, String method, String lockId) {
        super(context);

        mOper = oper;
        mMethod = method;
        mLockId = lockId;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // The token is fetched from UserInfoModel when the map is built, not stored at
        // construction, so it reflects whoever is signed in at that moment.
        params.put("token", UserInfoModel.getInstance().getToken(mContext));
        params.put("oper", mOper);
        params.put("method", mMethod);
        // The key is spelled lowercase "lockid" here; the key string, not the field name, is what
        // the request carries.
        params.put("lockid", mLockId);
        return params;
    }

    @Override
    protected String getUrl() {
        return WebConfig.ORDERLOCK_URL;
    }
}

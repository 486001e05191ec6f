package com.ixrovel.remote.request;

import android.content.Context;
import android.os.Build;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.RegisterResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * register request
 */
public class RegisterRequest extends BaseRequest<RegisterResponse> {

    private String mUserId;
    private String mPhoneNum;
    private String mPasswd;
    private String mCode;

    /**
     * get register request from UserInfoModel
     * @param context
     * @param userInfo
     * @param code
     */
    public RegisterRequest(Context context, UserInfoModel userInfo, String code) {
        // Values are copied out of the model once, at construction. Later changes to the model do
        // not reach this request.
        super(context);
        this.mUserId = userInfo.getUserId(context);
        this.mPhoneNum = userInfo.getPhoneNum(context);
        this.mPasswd = userInfo.getPasswd(context);
        this.mCode = code;
    }

    /**
     * assign register request by manual
     * @param context
     * @param userId
     * @param phoneNum
     * @param passwd
     * @param code
     */
    public RegisterRequest(Context context, String userId,
                           String phoneNum, String passwd, String code) {
        super(context);
        this.mUserId = userId;
        this.mPhoneNum = phoneNum;
        this.mPasswd = passwd;
        this.mCode = code;
    }

    @Override
    public Map<String, String> getParams() {
        /*put user id, phone number, password and code into params*/
        Map<String, String> result = super.getParams();
        // These keys are lowercase (userid, phonenum, passwd), unlike the camelCase keys of the
        // other requests. Renaming them changes what the register endpoint receives.
        result.put("userid", mUserId);
        result.put("phonenum", mPhoneNum);
        result.put("passwd", mPasswd);
        result.put("code", mCode);
        result.put("model", Build.MODEL);//send model info to server
        return result;
    }

    @Override
    protected String getUrl() {
        return WebConfig.REGISTER_URL;
    }

}

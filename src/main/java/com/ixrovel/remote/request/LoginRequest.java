/*
 * Logs the user in. It reads the user id and password from the given UserInfoModel, adds the push
 * client id and the device model, and posts them to WebConfig.REQUEST_LOGIN_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;
import android.os.Build;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.util.WebConfig;
import com.igexin.sdk.PushManager;

import java.util.Map;

/**
 * 登录请求类
 * 
 */
public class LoginRequest extends BaseRequest<LoginResponse> {

  /**
   * This field hides the inherited mContext, and it holds the same context that was passed to
   * super.
   */
  private Context mContext;

  private UserInfoModel mUserInfoModel;

  public LoginRequest(Context context, UserInfoModel userInfoModel) {
    super(context);
    this.mContext = context;
    this.mUserInfoModel = userInfoModel;
  }

  @Override
  public Map<String, String> getParams() {

    Map<String, String> pras = super.getParams();
    pras.put("userid", mUserInfoModel.getUserId(mContext));
    pras.put("passwd", mUserInfoModel.getPasswd(mContext));
    // The push SDK's client id is sent so the server can tie this device to the account. It is
    // read at parameter build time.
    pras.put("pushId", PushManager.getInstance().getClientid(mContext));
    pras.put("model", Build.MODEL);
    return pras;
  }

  @Override
  protected String getUrl() {
    return WebConfig.REQUEST_LOGIN_URL;
  }

}

/*
 * Resets a forgotten password using a verification code. It sends the phone number, new password
 * and code to WebConfig.FINDBACK_URL, and no token is added.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.FindbackPwdResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 找回密码请求类
 * 
 */
public class FindbackPwdRequest extends BaseRequest<FindbackPwdResponse> {

  private String mUserId;

  private String mCode;

  private String mNewPasswd;

  public FindbackPwdRequest(Context context, String userid, String code, String newpwd) {
    super(context);
    this.mUserId = userid;
    mCode = code;
    mNewPasswd = newpwd;
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> pras = super.getParams();
    // The value stored as mUserId is sent under the key "phonenum", so callers pass the phone
    // number as userid.
    pras.put("phonenum", mUserId);
    pras.put("newpasswd", mNewPasswd);
    pras.put("code", mCode);
    return pras;
  }

  @Override
  protected String getUrl() {
    return WebConfig.FINDBACK_URL;
  }

}

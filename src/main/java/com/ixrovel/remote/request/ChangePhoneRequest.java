/*
 * Changes the account phone number. It sends the stored token, the new number and the verification
 * code given at construction to WebConfig.CHANGE_PHONE_NUM.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ChangePhoneResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class ChangePhoneRequest extends BaseRequest<ChangePhoneResponse> {

  private String mPhoneNum;
  private String mCode;

  public ChangePhoneRequest(Context context, String phoneNum, String code) {
    super(context);
    this.mPhoneNum = phoneNum;
    this.mCode = code;
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    // The token identifies the account whose number changes, and "code" carries the value the
    // caller got for phoneNum.
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    map.put("phoneNum", mPhoneNum);
    map.put("code", mCode);
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.CHANGE_PHONE_NUM;
  }
}

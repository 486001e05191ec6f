/*
 * Changes the login password. It sends the stored token and the Password object's string form to
 * WebConfig.CHANGE_PASSWORD_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.Password;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ChangePasswordResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class ChangePasswordRequest extends BaseRequest<ChangePasswordResponse> {

  private Password mPasswd;

  public ChangePasswordRequest(Context context,Password pwd) {
    super(context);
    this.mPasswd = pwd; 
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    // Whatever Password.toString returns is the whole "passwd" value. A null Password fails here
    // with NullPointerException, not in the constructor.
    map.put("passwd", mPasswd.toString());
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.CHANGE_PASSWORD_URL;
  }
}

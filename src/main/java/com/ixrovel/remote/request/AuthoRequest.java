/*
 * Requests authorization for a lock. It posts the caller-supplied token and lock id to
 * WebConfig.REQUEST_CREDIT_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.AuthoResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class AuthoRequest extends BaseRequest<AuthoResponse> {

  private String mToken;
  private String mLockId;

  public AuthoRequest(Context context, String token, String lockId) {
    super(context);
    mToken = token;
    mLockId = lockId;
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    // The token comes from the constructor rather than UserInfoModel, so the caller decides which
    // session is used.
    map.put("token", mToken);
    map.put("lockId", mLockId);
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.REQUEST_CREDIT_URL;
  }
}

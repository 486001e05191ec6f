/*
 * Withdraws a lock from renting by sending the stored token and lock id to
 * WebConfig.MAKE_UNRENTABLE_LOCK. It reuses MakeRentableResponse as its response type.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.MakeRentableResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class MakeUnRentableRequest extends BaseRequest<MakeRentableResponse> {

  private String mLockId;
  public MakeUnRentableRequest(Context context, String lockId) {
    super(context);
    this.mLockId = lockId;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    // No time window is needed here, unlike the rent-out request.
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    map.put("lockId", mLockId);
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.MAKE_UNRENTABLE_LOCK;
  }
}

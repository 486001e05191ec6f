/*
 * Offers a lock for rent within a time window. It sends the stored token, the lock id and the
 * start and end times to WebConfig.RENT_OUT_LOCK.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.MakeRentableResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class MakeRentableRequest extends BaseRequest<MakeRentableResponse> {

  private String mLockId;
  private String mStartTime;
  private String mEndTime;

  public MakeRentableRequest(Context context, String lockId, String startTime, String endTime) {
    super(context);
    this.mLockId = lockId;
    this.mStartTime = startTime;
    this.mEndTime = endTime;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    map.put("lockId", mLockId);
    // The times are passed through as the caller formatted them. No parsing or ordering check is
    // done here.
    map.put("startTime", mStartTime);
    map.put("endTime", mEndTime);
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.RENT_OUT_LOCK;
  }
}

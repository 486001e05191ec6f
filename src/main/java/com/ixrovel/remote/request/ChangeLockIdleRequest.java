/*
 * Updates a lock's idle sharing time ranges. getParams sends the stored token, the lock id and the
 * range list to WebConfig.CHANGE_LOCK_IDLE_RANGE.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.LockIdleRange;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ChangeLockIdleResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.List;
import java.util.Map;

/**
 * 更改锁闲时共享时间请求类
 * 
 */
public class ChangeLockIdleRequest extends BaseRequest<ChangeLockIdleResponse> {

  private String mLockId;
  private List<LockIdleRange> mIdleRanges;

  public ChangeLockIdleRequest(Context context, String id, List<LockIdleRange> ranges) {
    super(context);
    mLockId = id;
    mIdleRanges = ranges;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    map.put("lockId", mLockId);
    // The ranges are encoded by the list's own toString, not by a JSON library, so the text sent
    // depends on the list type and on LockIdleRange.toString. A null list throws
    // NullPointerException here.
    map.put("idleRanges", mIdleRanges.toString());
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.CHANGE_LOCK_IDLE_RANGE;
  }
}

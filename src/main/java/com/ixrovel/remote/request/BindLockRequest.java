/*
 * Binds a lock to the current user. The LockInfo passed to the constructor is serialized with
 * fastjson in getParams and sent, together with the stored token, to WebConfig.BINDLOCK_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.BindLockResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 绑定锁请求类
 * 
 */
public class BindLockRequest extends BaseRequest<BindLockResponse> {

  private LockInfo mLockInfo;

  public BindLockRequest(Context context, LockInfo info) {
    super(context);
    mLockInfo = info;
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    // Serialization happens when parameters are built, not at construction, so later edits to the
    // LockInfo are included.
    map.put("lockInfo", JSON.toJSONString(mLockInfo));
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.BINDLOCK_URL;
  }
}

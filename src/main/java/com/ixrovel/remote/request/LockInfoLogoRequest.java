/*
 * Fetches the logo for a lock's detail page. It sends the stored token and the lock id to
 * WebConfig.QUERY_LOCKLOGO, and it forces the requestSource parameter to "app".
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.LockInfoLogoResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 请求查看锁详情LOGO的请求类
 */

public class LockInfoLogoRequest extends BaseRequest<LockInfoLogoResponse>{

  private String lockid;
    public LockInfoLogoRequest(Context context, String lockid) {
        super(context);
      this.lockid=lockid;
    }
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = super.getParams();
      LogUtil.e(getClass().toString(), "token "+lockid);

      map.put("token", UserInfoModel.getInstance().getToken(mContext));
        map.put("lockId", lockid);
       // Whatever requestSource the base map held is dropped and replaced, so this request always
       // reports "app".
       map.remove("requestSource");
      map.put("requestSource", "app");
        return map;
    }

    @Override
    protected String getUrl() {
        return WebConfig.QUERY_LOCKLOGO;

    }

}

/*
 * Queries the current user's account income and expense summary. The base parameters are extended
 * with the token stored in UserInfoModel, and the request goes to WebConfig.ACCOUNT_SUMMARY, so a
 * context is the only input.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.AccountSummaryResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 查询个人账户收支信息
 *
 */
public class AccountSummaryRequest extends BaseRequest<AccountSummaryResponse> {

  public AccountSummaryRequest(Context context) {
    super(context);
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> params = super.getParams();
    // The token is read again on each getParams call, so a token saved after this object was built
    // is still the one sent.
    params.put("token", UserInfoModel.getInstance().getToken(mContext));
    return params;
  }

  @Override
  protected String getUrl() {
    return WebConfig.ACCOUNT_SUMMARY;
  }
}

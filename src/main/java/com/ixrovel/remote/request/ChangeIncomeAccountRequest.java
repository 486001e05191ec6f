/*
 * Replaces the user's income account. The request carries the stored token, the password given to
 * the constructor, and the IncomeAccount serialized with fastjson, and it is sent to
 * WebConfig.CHANGE_INCOME_ACCOUNT.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.IncomeAccount;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.ChangeIncomeAccountResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

/**
 * 更换收益账号请求类
 */
public class ChangeIncomeAccountRequest extends BaseRequest<ChangeIncomeAccountResponse> {

  private IncomeAccount mIncomeAccount;
  private String mPassword;

  public ChangeIncomeAccountRequest(Context context, IncomeAccount account, String passwd) {
    super(context);
    mIncomeAccount = account;
    mPassword = passwd;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    // The password is sent as passed in, with no transformation in this class.
    map.put("passwd", mPassword);
    // The whole IncomeAccount object becomes one JSON string field, so its serialized field names
    // form the payload shape.
    map.put("incomeAccount", JSON.toJSONString(mIncomeAccount));
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.CHANGE_INCOME_ACCOUNT;
  }
}

/*
 * Cancels a rental order identified by the order id from the constructor. The token is taken from
 * UserInfoModel when parameters are built, and the request goes to WebConfig.CANCEL_RENTAL_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.CancelRentalResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class CancelRentalRequest extends BaseRequest<CancelRentalResponse>{

  private String mOrderId;

  public CancelRentalRequest(Context context, String orderId) {
    super(context);
    mOrderId = orderId;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    // Unlike the member spot cancel, the token here is always the stored one, not a caller value.
    map.put("token", UserInfoModel.getInstance().getToken(mContext));
    map.put("orderId", mOrderId);
    return map;
  }

  @Override
  protected String getUrl() {
    return WebConfig.CANCEL_RENTAL_URL;
  }
}

/*
 * Cancels a member parking spot order. The token and order id are both supplied by the caller and
 * posted to WebConfig.CANCEL_MEMBERSPOT.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.CancelMemberSoptResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class CancelMemberSpotRequest extends BaseRequest<CancelMemberSoptResponse> {

  private String mToken;
  private String mOrderId;

  public CancelMemberSpotRequest(Context context, String token, String orderId) {
    super(context);
    mToken = token;
    mOrderId = orderId;
  }

  @Override
  protected String getUrl() {
    return WebConfig.CANCEL_MEMBERSPOT;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    // Both values are put as given, and put replaces any same-named key already present in the
    // base map.
    map.put("token", mToken);
    map.put("orderId", mOrderId);
    return map;
  }

}

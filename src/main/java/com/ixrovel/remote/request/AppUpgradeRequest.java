/*
 * Checks for an app upgrade by sending only the base parameters to WebConfig.UPGRADE_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.AppUpgradeResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class AppUpgradeRequest extends BaseRequest<AppUpgradeResponse> {

  public AppUpgradeRequest(Context context) {
    super(context);
  }

  @Override
  protected Map<String, String> getParams() {
    // This override adds nothing, so no token or other user data is sent.
    return super.getParams();
  }

  @Override
  protected String getUrl() {
    return WebConfig.UPGRADE_URL;
  }
}

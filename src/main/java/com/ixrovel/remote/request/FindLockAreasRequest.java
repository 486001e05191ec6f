/*
 * Searches for lock areas around a point. The constructor stores the longitude, latitude, search
 * length, area type and usage, capping the length at MAX_LEN. getParams sends them as strings to
 * WebConfig.FIND_LOCK_AREAS_URL and adds the token only when one is stored.
 */
package com.ixrovel.remote.request;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.FindLockAreasResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class FindLockAreasRequest extends BaseRequest<FindLockAreasResponse> {

  /**
   * These are the usage values callers can pass, although the constructor accepts any string and
   * does not check it.
   */
  public static final String USAGE_CHARGE = "charge";
  public static final String USAGE_NORMAL = "normal";
  public static final String USAGE_ALL = "all";

  private static String TAG = "FindLockAreasRequest";
  private double mLon;

  private double mLat;

  private double mLen;

  public String mAreaType;

  String mUsage;

  /**
   * lenth 长度不能大于5
   */
  static final int MAX_LEN = 5;

  public FindLockAreasRequest(Context context, double lon, double lat, double len, String areaType,
      String usage) {
    super(context);
    mLon = lon;
    mLat = lat;
    // Anything above 5 is clamped, so 8.0 is sent as "5.0" while 3.2 stays "3.2". Negative values
    // pass through unchanged.
    if (len > MAX_LEN)
      mLen = MAX_LEN;
    else
      mLen = len;
    mAreaType = areaType;
    mUsage = usage;
  }

  @Override
  protected String getUrl() {
    return WebConfig.FIND_LOCK_AREAS_URL;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = super.getParams();
    map.put("longitude", String.valueOf(mLon));
    map.put("latitude", String.valueOf(mLat));
    map.put("length", String.valueOf(mLen));
    map.put("areaType", mAreaType);
    map.put("usage", mUsage);
    // Without a stored token the search still goes out, just without the token key. The token is
    // fetched up to three times here.
    if (UserInfoModel.getInstance().getToken(mContext) != null
        && !TextUtils.isEmpty(UserInfoModel.getInstance().getToken(mContext))) {
      map.put("token", UserInfoModel.getInstance().getToken(mContext));
    }
    return map;
  }
}

/*
 * Revokes several people's authorization on one lock. The payload is built exactly as in the add
 * request: the stored token plus a "creditInfos" JSON array, one entry per person. It is sent to
 * WebConfig.REQUEST_UNCREDIT_LOCK_URL instead.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AuthoPersonInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.DeleteAuthoPersonResponse;
import com.ixrovel.remote.util.WebConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

public class DeleteAuthoPersoRequest extends BaseRequest<DeleteAuthoPersonResponse> {

  /**
   * Despite its name, this field holds the persons to remove, kept by reference until getParams
   * runs.
   */
  private ArrayList<AuthoPersonInfo> addPersons;

  private String mLockId;

  public DeleteAuthoPersoRequest(Context context, ArrayList<AuthoPersonInfo> persons,
      String lockId) {
    super(context);
    addPersons = persons;
    mLockId = lockId;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> params = super.getParams();
    params.put("token", UserInfoModel.getInstance().getToken(mContext));
    params.put("creditInfos", getPersonsString());
    return params;
  }

  /**
   * Each person becomes {"lockId":L,"userIds":[{"nickName":n,"userId":u}]}, so three persons give
   * a three-entry array that repeats the lock id. An empty list yields "[]".
   */
  private String getPersonsString() {
    JsonArray jsonArray = new JsonArray();
    for (AuthoPersonInfo person : addPersons) {
      JsonObject jsonObj = new JsonObject();
      jsonObj.addProperty("lockId", mLockId);
      JsonArray userIdsArray = new JsonArray();

      JsonObject personObj = new JsonObject();
      personObj.addProperty("nickName", person.nickName);
      personObj.addProperty("userId", person.userId);
      userIdsArray.add(personObj);

      jsonObj.add("userIds", userIdsArray);

      jsonArray.add(jsonObj);
    }
    // The array is sent as a single string parameter, not as separate form fields.
    return jsonArray.toString();
  }

  @Override
  protected String getUrl() {
    return WebConfig.REQUEST_UNCREDIT_LOCK_URL;
  }
}

/*
 * Grants several people authorization on one lock. The constructor keeps the person list and the
 * lock id. getParams adds the stored token and a JSON array built by getPersonsString under
 * "creditInfos", and getUrl points at WebConfig.REQUEST_CREDIT_LOCK_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AuthoPersonInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.AddAuthoPersonResponse;
import com.ixrovel.remote.util.WebConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

public class AddAuthoPersoRequest extends BaseRequest<AddAuthoPersonResponse> {

  /**
   * The list is held by reference, so changes the caller makes before getParams runs show up in
   * the JSON that is sent.
   */
  private ArrayList<AuthoPersonInfo> addPersons;

  private String mLockId;

  public AddAuthoPersoRequest(Context context, ArrayList<AuthoPersonInfo> persons, String lockId) {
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
   * Builds one array entry per person, and each entry repeats the lock id. Two persons give
   * [{"lockId":L,"userIds":[{"nickName":n1,"userId":u1}]},{"lockId":L,"userIds":[{"nickName":n2,"userId":u2}]}].
   * An empty list gives "[]", and a null list throws NullPointerException in the loop.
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
      // Each userIds array holds exactly one person object, so an entry never groups users.
      userIdsArray.add(personObj);

      jsonObj.add("userIds", userIdsArray);

      jsonArray.add(jsonObj);
    }
    return jsonArray.toString();
  }

  @Override
  protected String getUrl() {
    return WebConfig.REQUEST_CREDIT_LOCK_URL;
  }
}

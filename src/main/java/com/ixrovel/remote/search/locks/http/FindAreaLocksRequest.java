/*
 * Builds the paged query for an area's parking spots. getParams adds the user token, area id,
 * offset, page size and usage to the base parameters, and getUrl returns the find-area-locks
 * endpoint. NormalLocksActivity passes its list size as startNum and 10 as countNum.
 */
package com.ixrovel.remote.search.locks.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.WebConfig;

import java.util.Map;

public class FindAreaLocksRequest extends
		BaseRequest<FindAreaLocksResponse> {

	private String areaId;
	private int startNum;
	private int countNum;
	String usage;

	public FindAreaLocksRequest(Context context, String areaId,
			int startNum, int countNum,String usage) {
		super(context);
		this.areaId = areaId;
		this.startNum = startNum;
		this.countNum = countNum;
		this.usage = usage;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = super.getParams();

		map.put("token", UserInfoModel.getInstance()
				.getToken(mContext));
		map.put("areaId", areaId);
		// startNum is sent as offset and countNum as count. With 30 spots already shown, the
		// activity asks for offset 30 and count 10.
		map.put("offset", String.valueOf(startNum));
		map.put("count", String.valueOf(countNum));
		map.put("usage", usage);

		if (UserInfoModel.getInstance()
				.getToken(mContext) != null
				&& TextUtils.isEmpty(UserInfoModel.getInstance().getToken(
						mContext))) {
			map.put("token", UserInfoModel.getInstance()
					.getToken(mContext));
		}
		return map;
	}

	@Override
	protected String getUrl() {
		return WebConfig.FIND_AREA_LOCKS_URL;
	}

}

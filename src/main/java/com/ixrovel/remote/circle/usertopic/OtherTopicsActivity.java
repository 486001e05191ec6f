/*
 * Reuses the topic screen for another circle user's topics. reqTopics asks the server for the next
 * page of that user's topics, offset by how many are already loaded, and fromMyTopic switches the
 * adapter out of own-topic mode.
 */
package com.ixrovel.remote.circle.usertopic;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.request.QueryUserTopicsReq;
import com.ixrovel.remote.circle.response.QueryUserTopicsResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.ArrayList;

public class OtherTopicsActivity extends MyTopicsActivity {

	@Override
	protected void reqTopics(boolean isScrollUp) {
		QueryUserTopicsReq req = new QueryUserTopicsReq(this,
			UserInfoModel.getInstance().getToken(this), getCircleUser().circleUserId,	
			String.valueOf(getTopicList().size()), String.valueOf(10));

		mIsLoadingTopics = true;
		req.get(new IDataStatusChangedListener<QueryUserTopicsResp>() {
			@Override
			public void onDataStatusChanged(BaseRequest<QueryUserTopicsResp> data, QueryUserTopicsResp response,
					int dataStatus, Throwable e) {
				mIsLoadingTopics = false;
				if (BaseResponse.isOk(response)) {
					updateTopics(response.topics);
				} else if (response != null && TextUtils.equals(response.errNo, "2002")) {
					Toast.makeText(OtherTopicsActivity.this, response.errMessage, Toast.LENGTH_SHORT).show();
					updateTopics(new ArrayList<Topic>());
				} else {
					errProc(response);
				}
			}
		});

	}

	@Override
	public boolean fromMyTopic() {
		return false;
	}
}

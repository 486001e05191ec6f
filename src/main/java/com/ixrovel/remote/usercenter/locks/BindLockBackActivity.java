/*
 * Bind screen that hides the change-user link and the refresh area; cancelling the post-bind
 * dialog leaves the flow through quitFlow(false).
 */
package com.ixrovel.remote.usercenter.locks;

import android.os.Bundle;
import android.view.View;

import com.ixrovel.remote.util.LogUtil;

public class BindLockBackActivity extends BindLockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mChangeUserText.setVisibility(View.INVISIBLE);
		mBindRefreshLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	void cancelBind() {
		LogUtil.i("mtx", "cancelBind...BindLockBackActivity");
		quitFlow(false);
	}

}

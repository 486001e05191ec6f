/*
 * Fragment base class that reports resume and pause to Baidu StatService and shows a loading
 * dialog queued through LoadingHandler. Pausing always hides the dialog. Server errors are passed
 * to the host activity's errProc.
 */
package com.ixrovel.remote.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;
import com.ixrovel.remote.net.http.response.BaseResponse;

public class BaseFragment extends Fragment {

	protected LoadingHandler mLoadingHandler;
	protected NetworkLoadingDialog mNetworkLoadingDlg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNetworkLoadingDlg = new NetworkLoadingDialog(getActivity());

		mLoadingHandler = new LoadingHandler();
		mLoadingHandler.setListener(new LoadingHandler.LoadingHandlerListener() {
			@Override
			public void onLoadingShow() {
				showLoading();
			}
		});
	}

	@Override
	public void onPause() {
		StatService.onPause(this);
		// Hiding on pause means a loading dialog never stays up while the fragment is in the
		// background; a later request must queue it again.
		hideLoading();
		super.onPause();
	}

	@Override
	public void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

	public void sendLoadingMsg() {
		if (null == mNetworkLoadingDlg || !mNetworkLoadingDlg.isShowing()) {
			mLoadingHandler.sendLoadingMsg();
		}
	}

	/**
	 * Rebuilds the dialog after hideLoading has cleared it.
	 */
	protected void showLoading() {
		if (null == mNetworkLoadingDlg) {
			mNetworkLoadingDlg = new NetworkLoadingDialog(getActivity());
		}
		mNetworkLoadingDlg.show();
	}

	public void hideLoading() {
		mLoadingHandler.cancelLoadingMsg();
		if (null != mNetworkLoadingDlg) {
			mNetworkLoadingDlg.dismiss();
			mNetworkLoadingDlg = null;
		}
	}

	/**
	 * The host must be a BaseActivity; otherwise the cast throws, the exception is caught, and the
	 * error is silently ignored.
	 */
	protected void errProc(BaseResponse resp) {
		try {
			((BaseActivity) getActivity()).errProc(resp);
		} catch (Exception e) {
		}
	}
}

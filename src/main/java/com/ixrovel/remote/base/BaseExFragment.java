/*
 * Fragment base class that shows a loading dialog through a LoadingHandler callback and forwards
 * default error handling to a listener set by its owner. sendLoadingMsg queues the dialog and
 * hideLoading cancels or dismisses it. The dialog is rebuilt on the next show after being hidden.
 */
package com.ixrovel.remote.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.LogUtil;

public class BaseExFragment extends Fragment {
	private LoadingHandler mLoadingHandler;
	/**
	 * Built against the host activity in onCreate and set to null by hideLoading.
	 */
	private NetworkLoadingDialog mNetworkLoadingDlg;
	/**
	 * Receives errors passed to onDefaultErrorProc; when null, those errors are dropped.
	 */
	private BaseExFragmentListener mListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e(getClass().toString(), "onCreate");
		mNetworkLoadingDlg = new NetworkLoadingDialog(getActivity());
		mLoadingHandler = new LoadingHandler();
		mLoadingHandler.setListener(new LoadingHandler.LoadingHandlerListener() {
			@Override
			public void onLoadingShow() {
				showLoading();
			}
		});
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LogUtil.e(getClass().toString(), "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e(getClass().toString(), "onResume");
	}

	@Override
	public void onPause() {
		LogUtil.e(getClass().toString(), "onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels a queued loading message so the dialog cannot appear after the fragment is
		// destroyed.
		hideLoading();
		super.onDestroy();
	}

	/**
	 * Queues a message only when no dialog is visible; any exception, such as calling before
	 * onCreate, is logged and ignored.
	 */
	public void sendLoadingMsg() {
		try {
			if (null == mNetworkLoadingDlg || !mNetworkLoadingDlg.isShowing()) {
				mLoadingHandler.sendLoadingMsg();
			}
		} catch (Exception e) {
			LogUtil.e(getClass().toString(), e.toString());
		}
	}
	protected void showLoading() {
		try {
			if (null == mNetworkLoadingDlg) {
				mNetworkLoadingDlg = new NetworkLoadingDialog(getActivity());
			}
			mNetworkLoadingDlg.show();
		} catch (Exception e) {
		}
	}
	/**
	 * Exceptions are swallowed so teardown never fails on a dialog whose window is already gone.
	 */
	public void hideLoading() {
		try {
			mLoadingHandler.cancelLoadingMsg();
			if (null != mNetworkLoadingDlg) {
				mNetworkLoadingDlg.dismiss();
				mNetworkLoadingDlg = null;
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Does no error handling itself; the owner decides through the listener.
	 */
	protected void onDefaultErrorProc(BaseResponse resp) {
		if (mListener != null) {
			mListener.onDefaultErrorProc(resp);
		}
	}
	
	public void setListener(BaseExFragmentListener listener) {
		mListener = listener;
	}
	public interface BaseExFragmentListener {
		void onDefaultErrorProc(BaseResponse resp);
	}
}

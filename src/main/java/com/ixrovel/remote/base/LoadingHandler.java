/*
 * Delays a "show loading" callback by 500 ms. sendLoadingMsg schedules it, cancelLoadingMsg
 * withdraws it, and handleMessage calls the listener only if one is set when the delay ends.
 */
package com.ixrovel.remote.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LoadingHandler extends Handler {

	public static final int MSG_SHOW_LOADING = 0;
	public static final int SHOW_LAODING_DEALY = 500;
	
	LoadingHandlerListener mListener;
	
	public LoadingHandler() { 
	} 

	public LoadingHandler(Callback callback) { 
	    super(callback); 
	} 

	public LoadingHandler(Looper looper) { 
	    super(looper); 
	} 

	public LoadingHandler(Looper looper, Callback callback) { 
	    super(looper, callback); 
	} 
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_SHOW_LOADING:
				if(mListener != null)
				   mListener.onLoadingShow();
				break;
			default:
				break;
		}
	}
	
	public void sendLoadingMsg()
	{
		removeMessages(MSG_SHOW_LOADING);
		// Passing null clears every pending message and posted runnable on this handler, not only
		// the loading message. As a result, each call restarts the 500 ms wait.
		removeCallbacksAndMessages(null);
		sendEmptyMessageDelayed(MSG_SHOW_LOADING, SHOW_LAODING_DEALY);
	}
	
	public void cancelLoadingMsg()
	{
		removeMessages(MSG_SHOW_LOADING);
		removeCallbacksAndMessages(null);
	}

	public LoadingHandlerListener getListener() {
		return mListener;
	}

	public void setListener(LoadingHandlerListener mListener) {
		this.mListener = mListener;
	}
	
	
	public interface LoadingHandlerListener
	{
		void onLoadingShow();
	}
}

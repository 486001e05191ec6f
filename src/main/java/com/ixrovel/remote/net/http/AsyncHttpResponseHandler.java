/*
 * Base callback type for AsyncHttpClient, with no-op hooks that subclasses override. The send*
 * hooks run on an HTTP worker thread. Subclasses build a Message with obtainMessage and post it
 * with sendMessage, and it then arrives in handleMessage on the main thread. The Handler is tied
 * to the main Looper, so this works whichever thread created the handler object.
 */
package com.ixrovel.remote.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.Header;

/**
 * 请求结果的处理者。AsyncHttpClient在后台线程调用send*Message；子类在其中处理结果，
 * 再用sendMessage把消息转到主线程，由handleMessage在主线程处理。
 */
public class AsyncHttpResponseHandler {
    private final Handler mHandler;

    public AsyncHttpResponseHandler() {
        // Binding to Looper.getMainLooper rather than the current thread lets instances be created
        // on threads with no Looper.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AsyncHttpResponseHandler.this.handleMessage(msg);
            }
        };
    }

    /**
     * 服务器返回2xx（后台线程）
     */
    protected void sendSuccessMessage(int statusCode, Header[] headers, String responseBody) {
    }

    /**
     * 请求失败：超时、网络错误或非2xx返回（后台线程）
     */
    protected void sendFailureMessage(Throwable e, byte[] responseBody) {
    }

    protected void sendFailureMessage(Throwable e, String responseBody) {
    }

    /**
     * 处理sendMessage送来的消息（主线程）
     */
    protected void handleMessage(Message msg) {
    }

    protected void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    /**
     * Messages are taken from this Handler's pool, so they are dispatched back to this object's
     * handleMessage.
     */
    protected Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }
}

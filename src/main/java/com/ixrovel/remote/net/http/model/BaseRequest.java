/*
 * Base for typed HTTP requests: a subclass supplies the URL, get or post sends its parameters
 * through one shared AsyncHttpClient, and a JsonResponseHandler bound to the request parses the
 * body and calls back setResult. setResult records the response and status and notifies every
 * registered listener with the request, the response, the status and any exception. Status moves
 * from INIT to LOADING when a request is sent, then to SUCCESS only for errNo "200", or to FAILURE
 * otherwise.
 */
package com.ixrovel.remote.net.http.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixrovel.remote.base.DdtcApplication;
import com.ixrovel.remote.net.http.AsyncHttpClient;
import com.ixrovel.remote.net.http.RequestParams;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 后台数据请求基类，首先执行get请求，然后监听加载进度，加载结果的变化
 */

public abstract class BaseRequest<T extends BaseResponse>{
	public static final int DATA_STATUS_INIT = 0;	//初始化
    public static final int DATA_STATUS_LOADING = 1;//正在请求
    public static final int DATA_STATUS_SUCCESS = 2;//请求成功
    public static final int DATA_STATUS_FAILURE = 3;//请求失败
    
    protected Context mContext;

    protected int mDataStatus = DATA_STATUS_INIT;
    protected Throwable mHttpException;
    private T mResponse;
   
    Class<T> type;


    private boolean mSig = false;

    /**
     * Static, so every request shares one client; setTimeout from any instance, including the
     * one-argument constructor's 10 second default, applies to all requests.
     */
    private static AsyncHttpClient mHttpClient = new AsyncHttpClient();
    private JsonResponseHandler<T> mJsonResponseHandler;

    private ArrayList<IDataStatusChangedListener<T>> mDataStatusChangedListeners;

    public BaseRequest(Context context, boolean sig){
        mContext = context;
        mJsonResponseHandler = new JsonResponseHandler<T>(this);
        mSig = sig;
    }

    public BaseRequest(Context context){
        mContext = context;
        mHttpClient.setTimeout(10000);
        mJsonResponseHandler = new JsonResponseHandler<T>(this);
        mSig = false;
	}
    
    public void setTimeOut(int n)
    {
    	mHttpClient.setTimeout(n);
    }

	/**
	 * 请求接口
	 * 
	 * @return 返回获取Json文件的url，属性的值由默认参数和get参数公同决定
	 */
	protected abstract String getUrl();
    
    public void get(IDataStatusChangedListener<T> listener) {
        addOnDataStatusChangedListener(listener);
        mDataStatus = DATA_STATUS_LOADING;
        // The listener is registered before sending, so it is notified when the handler delivers
        // the result; the map from getParams is wrapped in ComNetRequestParams together with mSig.
        mHttpClient.get(getUrl(), new ComNetRequestParams(getParams(),mSig), mJsonResponseHandler);

    }
	
	public void post(IDataStatusChangedListener<T> listener)
	{
	    addOnDataStatusChangedListener(listener);
	    mDataStatus = DATA_STATUS_LOADING;
	    mHttpClient.post(getUrl(), new ComNetRequestParams(getParams(),mSig), mJsonResponseHandler);
	    
	}
	
	public void postFile(IDataStatusChangedListener<T> listener)
	{
	    addOnDataStatusChangedListener(listener);
	    mDataStatus = DATA_STATUS_LOADING;
        // Unlike get and post, the body comes from getRequestParams, which a subclass can
        // override; the base version returns empty params.
        mHttpClient.post(getUrl(), getRequestParams(), mJsonResponseHandler);
	    
	}

	/**
	 * 客户端统一属性的结尾部分
	 */	
	public String getPostQueryString() {
		String postQueryString = "";
		// Example: version 1.2 on Android 9 gives
		// &appVersion=1.2&OSVersion=Android%3A9&requestSource=remote, with the colon URL-encoded.
		postQueryString = String.format("&appVersion=%s&OSVersion=%s&requestSource=%s",
                URLEncoder.encode(DdtcApplication.getAppVersionName(mContext)),
                URLEncoder.encode("Android:" + Build.VERSION.RELEASE), 
                "remote");
		return postQueryString;
	}
	
	public RequestParams getRequestParams()
	{
	    return new RequestParams();
	}


	/**
	 * 取消相关联的请求
	 * @param mayInterruptIfRunning 
	 */
    public void cancel(boolean mayInterruptIfRunning) {
        // Cancels every request on the shared client tied to this request's context, not only this
        // one.
        mHttpClient.cancelRequests(mContext,mayInterruptIfRunning);
    }
    
    //默认添加，appVersion\OSVersion\reqeustSource
    protected Map<String,String> getParams(){
        // A fresh map on each call, holding the same three values that getPostQueryString encodes.
        Map<String,String> map = new HashMap<String,String>();
        map.put("appVersion", DdtcApplication.getAppVersionName(mContext));
        map.put("OSVersion", "Android:" + Build.VERSION.RELEASE);
        map.put("requestSource", "remote");
        return map;
    }

	/**
	 * 转换数据流，当服务器返回的响应格式是gzip时，需要重新实现该函数来解压数据
	 */
    public String parseResponse(String str)
    {
        return str;
    }

	protected T parseJson(String response) {
		// Reads T from the generic superclass of the runtime class, so the concrete request must
		// directly extend BaseRequest with a concrete type argument; otherwise the cast fails and
		// JsonResponseHandler reports it as a failure.
		@SuppressWarnings("unchecked")
		ParameterizedType pt = (ParameterizedType) getClass()
				.getGenericSuperclass();
		return (T) new Gson().fromJson(response, pt.getActualTypeArguments()[0]);
	}
    public int getDataStatus() {
		return mDataStatus;
	}
    
    public T getResponse() {
    	return mResponse;
    }
    public String getErrorNo() {
    	// Returns "-1" when no response has been parsed, e.g. after a network failure.
    	return mResponse == null ? "-1" : mResponse.errNo;
    }
    public String getErrorMsg() {
		return mResponse == null || TextUtils.isEmpty(mResponse.errMessage) ? 
			"未知错误" : mResponse.errMessage;
	}
    /*
     * 数据加载成功后的结果设置
     */
    void setResult(T response) {
		mResponse = response;

		// TextUtils.equals is case-sensitive and null-safe; a parsed reply with any other errNo is
		// still stored and passed to listeners, only with FAILURE status.
		if (response != null && TextUtils.equals("200", response.errNo)) {
			mDataStatus = DATA_STATUS_SUCCESS;
		} else {
			mDataStatus = DATA_STATUS_FAILURE;
		}
		mHttpException = null;
		notifyDataStatusChanged();
	}

    /**
     * Stores the exception for listeners and notifies them; mResponse is left as it was.
     */
    void setResult(Throwable e, String content) {
    	mDataStatus = DATA_STATUS_FAILURE;
    	mHttpException = e;
		notifyDataStatusChanged();
    }

    private void notifyDataStatusChanged() {
        if (mDataStatusChangedListeners == null || mDataStatusChangedListeners.size() == 0)
            return;

        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without breaking the loop.
        Iterator<IDataStatusChangedListener<T>> iterator = new ArrayList<IDataStatusChangedListener<T>>(mDataStatusChangedListeners).iterator();
        while (iterator.hasNext()) {
        	IDataStatusChangedListener<T> listener = iterator.next();
        	if(listener!=null)
        	{
        		listener.onDataStatusChanged(this, getResponse(), mDataStatus, mHttpException);
        	}
        }
    }


    public void addOnDataStatusChangedListener(IDataStatusChangedListener<T> listener) {
        if (mDataStatusChangedListeners == null) {
            mDataStatusChangedListeners = new ArrayList<IDataStatusChangedListener<T>>();
        }
        // Null and duplicate listeners are ignored, so calling get twice with the same listener
        // notifies it once per result.
        if (listener != null && !mDataStatusChangedListeners.contains(listener)) {
            mDataStatusChangedListeners.add(listener);
        }
    }

    public void removeOnDataStatusChangedListener(IDataStatusChangedListener<T> listener) {
        if (listener != null && mDataStatusChangedListeners != null && mDataStatusChangedListeners.contains(listener)) {
            mDataStatusChangedListeners.remove(listener);
        }
    }
}

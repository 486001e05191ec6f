/*
 * Called by BaseRequest after each result with the request, its response or null, its status
 * constant and any exception.
 */
package com.ixrovel.remote.net.http.model;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * 数据加载监听器 通过该接口规范监听对象的规范
 */
public interface IDataStatusChangedListener<T extends BaseResponse> {

	public void onDataStatusChanged(BaseRequest<T> data, T response,
			int dataStatus, Throwable error);
}

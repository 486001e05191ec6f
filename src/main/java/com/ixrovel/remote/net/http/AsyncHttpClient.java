/*
 * Sends GET and POST requests through a single OkHttpClient and reports each result on OkHttp's
 * worker threads to an AsyncHttpResponseHandler. RequestParams supplies the query string or body.
 * sendRequest registers a call under its Context only when one is given, and cancelRequests later
 * cancels those calls. Every outcome is checked against isCanceled before the handler is called,
 * so a cancelled call produces no callback. Successful bodies are decoded to text using the
 * response charset. Failed responses pass raw bytes instead.
 */
package com.ixrovel.remote.net.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 异步HTTP客户端：请求在OkHttp的线程池中执行，结果交给AsyncHttpResponseHandler。
 * 2xx返回走sendSuccessMessage；非2xx、超时和网络错误走sendFailureMessage；已取消的请求不再回调。
 */
public class AsyncHttpClient {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    /**
     * Replaced wholesale by setTimeout, so calls already created keep the client they were built
     * from.
     */
    private OkHttpClient mClient = new OkHttpClient();
    // 只弱引用请求，执行完的请求可被回收
    private final Map<Context, List<WeakReference<Call>>> mRequestMap = new WeakHashMap<Context, List<WeakReference<Call>>>();

    public AsyncHttpClient() {
        // Every instance starts with 10 s connect, read and write timeouts.
        setTimeout(DEFAULT_TIMEOUT);
    }

    /**
     * 连接和读写超时（毫秒），对之后发出的请求有效
     */
    public void setTimeout(int timeout) {
        // newBuilder derives a new client from the current one, sharing its pool. The three
        // timeouts get the same value.
        mClient = mClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * get请求，参数拼在url的查询串后（url中已有'?'时以'&'接上）
     */
    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String paramString = params == null ? "" : params.getParamString();
        if (paramString.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + paramString;
        }
        // The null context means this call is not recorded in mRequestMap.
        sendRequest(null, new Request.Builder().url(url).get().build(), responseHandler);
    }

    /**
     * post请求，参数以表单提交，含文件时以multipart/form-data提交
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params == null) {
            params = new RequestParams();
        }
        // Null params become an empty RequestParams, which yields an empty form body.
        sendRequest(null, new Request.Builder().url(url).post(params.getRequestBody()).build(), responseHandler);
    }

    /**
     * 取消以该context发出的未完成请求，被取消的请求不再回调
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<WeakReference<Call>> calls;
        synchronized (mRequestMap) {
            // The list is removed under the lock, so concurrent sendRequest calls cannot change it
            // while the calls are being cancelled outside the lock.
            calls = mRequestMap.remove(context);
        }
        if (calls != null) {
            for (WeakReference<Call> ref : calls) {
                Call call = ref.get();
                // Calls already garbage-collected through the weak reference are skipped.
                if (call != null) {
                    call.cancel();
                }
            }
        }
    }

    private void sendRequest(Context context, Request request, final AsyncHttpResponseHandler handler) {
        Call call = mClient.newCall(request);
        if (context != null) {
            synchronized (mRequestMap) {
                List<WeakReference<Call>> calls = mRequestMap.get(context);
                if (calls == null) {
                    calls = new ArrayList<WeakReference<Call>>();
                    mRequestMap.put(context, calls);
                }
                calls.add(new WeakReference<Call>(call));
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports cancellation as an IOException here, and the isCanceled check
                // keeps it from reaching the handler.
                if (!call.isCanceled() && handler != null) {
                    handler.sendFailureMessage(e, (byte[]) null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body;
                try {
                    // The whole body is read into memory before deciding success. The finally
                    // block closes the response on every path, including when bytes() throws.
                    body = response.body().bytes();
                } catch (IOException e) {
                    // A read failure is treated like a network failure, so it goes through the
                    // same cancellation check in onFailure.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (call.isCanceled() || handler == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Only 2xx codes reach here. Headers are converted to Apache Header objects,
                    // and the body is decoded with the charset from Content-Type.
                    handler.sendSuccessMessage(response.code(), toHeaders(response.headers()),
                            new String(body, charset(response.body())));
                } else {
                    // Non-2xx responses become an IOException such as "HTTP 404 Not Found", and
                    // the raw body bytes are passed alongside it.
                    handler.sendFailureMessage(new IOException("HTTP " + response.code() + " " + response.message()), body);
                }
            }
        });
    }

    private static Charset charset(ResponseBody body) {
        // Falls back to UTF-8 when there is no Content-Type or it names no charset.
        return body.contentType() == null ? UTF_8 : body.contentType().charset(UTF_8);
    }

    /**
     * Copies headers in order, keeping repeated names as separate entries.
     */
    private static Header[] toHeaders(Headers headers) {
        Header[] result = new Header[headers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return result;
    }
}

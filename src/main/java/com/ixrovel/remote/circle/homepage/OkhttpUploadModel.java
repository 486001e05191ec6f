/*
 * Uploads local image files as one multipart POST through OkHttp and reports the result on the
 * main thread. uploadFile builds the body from the paths that name existing files and enqueues the
 * call. On a response it reads the whole body on the worker thread, closes the original and passes
 * a buffered copy to the callback through a main-looper Handler. Network failures and body-read
 * failures both arrive as onFailure, also on the main thread.
 */
package com.ixrovel.remote.circle.homepage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 发图片状态：把本地图片以 multipart/form-data POST 到 url，每张一个文件字段（image0、image1 ...）。
 * url 已带 token、topic 等参数。结果在主线程回调；回调拿到的 Response 正文已读入内存。
 */
public class OkhttpUploadModel {

    public interface UploadCallback {
        void onFailure(IOException e);

        void onResponse(Response response);
    }

    private static final String PART_NAME_PREFIX = "image";

    /**
     * One client per instance, reused for every upload; its 60 s write timeout is twice the
     * connect and read timeouts.
     */
    private final OkHttpClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public OkhttpUploadModel() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 不存在的文件跳过；没有图片时（只有文字）发空表单。
     */
    public void uploadFile(String url, List<String> filePaths, final UploadCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                // Part names use the count of files added so far, so skipped paths leave no gaps:
                // [a.jpg, missing.jpg, b.png] gives image0 and image1.
                builder.addFormDataPart(PART_NAME_PREFIX + parts, file.getName(), RequestBody.create(getMediaType(file), file));
                parts++;
            }
        }
        // MultipartBody.Builder throws on build when it has no parts, so a text-only post sends an
        // empty form body instead.
        RequestBody body = parts > 0 ? builder.build() : new FormBody.Builder().build();

        Request request = new Request.Builder().url(url).post(body).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 在后台线程读完正文，主线程上的回调就不会再碰网络
                Response buffered;
                try {
                    ResponseBody responseBody = response.body();
                    // A missing body becomes an empty one with no content type.
                    byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
                    MediaType contentType = responseBody == null ? null : responseBody.contentType();
                    buffered = response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
                } catch (IOException e) {
                    postFailure(callback, e);
                    return;
                } finally {
                    // The original response is closed in every case, whether the bytes were read
                    // or the read failed.
                    response.close();
                }

                final Response result = buffered;
                // Any HTTP status, error codes included, is delivered as onResponse; only I/O
                // errors go to onFailure.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        });
    }

    private void postFailure(final UploadCallback callback, final IOException e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    private static MediaType getMediaType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // The type is guessed from the file name's extension; a name with no known type is sent as
        // image/jpeg.
        return MediaType.parse(type != null ? type : "image/jpeg");
    }
}

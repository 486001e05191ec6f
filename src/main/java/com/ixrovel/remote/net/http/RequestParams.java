/*
 * Collects request parameters in two insertion-ordered maps, one for text values and one for files
 * or streams. AsyncHttpClient reads them in one of two ways. getParamString turns the text values
 * into a URL-encoded query for GET. getRequestBody builds a POST body: a plain form when there are
 * no files, otherwise multipart containing both the text fields and the file parts. Putting the
 * same key twice keeps the later value in its original position.
 */
package com.ixrovel.remote.net.http;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * 请求参数：字符串参数（get时拼在url后，post时表单提交）和文件/流参数（有文件时以multipart/form-data提交）。
 * 值为null的参数不加入。
 */
public class RequestParams {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * LinkedHashMap keeps insertion order, so fields appear in the query or body in the order they
     * were added.
     */
    private final Map<String, String> mUrlParams = new LinkedHashMap<String, String>();
    private final Map<String, Object> mFileParams = new LinkedHashMap<String, Object>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                // Entries with a null key or value are dropped, so later encoding never sees null.
                if (entry.getKey() != null && entry.getValue() != null) {
                    mUrlParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        // Directories and missing paths are rejected at once rather than failing when the body is
        // written.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        mFileParams.put(key, file);
    }

    public void put(String key, InputStream stream) {
        // A null key or stream is silently ignored.
        if (key != null && stream != null) {
            mFileParams.put(key, stream);
        }
    }

    protected List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * 字符串参数的url编码形式（a=1&b=2），用于get请求
     */
    String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (BasicNameValuePair pair : getParamsList()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Both name and value are encoded. For example, name "a b" with value "c&d"
                // becomes "a+b=c%26d", and a second pair follows after '&'.
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * post请求体：没有文件时为表单，有文件时为multipart/form-data（文件的part名即put时的key）
     */
    RequestBody getRequestBody() {
        // With no files or streams, the body is a plain urlencoded form.
        if (mFileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (BasicNameValuePair pair : getParamsList()) {
                form.add(pair.getName(), pair.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (BasicNameValuePair pair : getParamsList()) {
            multipart.addFormDataPart(pair.getName(), pair.getValue());
        }
        for (Map.Entry<String, Object> entry : mFileParams.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // A file part's filename is the file's own name, and its content is sent as
                // application/octet-stream.
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else {
                // A stream has no name, so the part key is also used as the filename.
                multipart.addFormDataPart(entry.getKey(), entry.getKey(), streamBody((InputStream) value));
            }
        }
        return multipart.build();
    }

    // 流在发送线程上读出
    private static RequestBody streamBody(final InputStream in) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The stream is read to its end only when OkHttp writes the body on its sending
                // thread. It is not closed here.
                sink.writeAll(Okio.source(in));
            }
        };
    }
}

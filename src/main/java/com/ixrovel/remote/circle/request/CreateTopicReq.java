/*
 * Builds the request that creates a topic with text and optional images. The topic is sent as JSON
 * in the URL query together with the token, while images go in as parts of the request parameters:
 * streams under numbered names, local files under their own path. Three constructors decide where
 * images come from, and each fills at most one of the two image lists.
 */
package com.ixrovel.remote.circle.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.response.CreateTopicResp;
import com.ixrovel.remote.net.http.RequestParams;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.util.CircleWebConfig;
import com.ixrovel.remote.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CreateTopicReq extends BaseRequest<CreateTopicResp>{
    private String          mToken;
    private Topic           mTopic;

    /**
     * Image streams added in list order; filled only by the stream constructor.
     */
    private List<InputStream> mImageInput = new ArrayList<InputStream>();

    /**
     * Local file paths; each becomes a File part keyed by its path.
     */
    private List<String> mImageUrls = new ArrayList<String>();

    public CreateTopicReq(Context context, String token, String text) {
        super(context);
        this.mToken = token;
        this.mTopic = new Topic();
        this.mTopic.text = text;
    }

    public CreateTopicReq(Context context, String token, String text, List<InputStream> imageInput) {
        super(context);
        this.mToken = token;
        this.mTopic = new Topic();
        // A null text becomes an empty string, so the JSON topic carries a text value.
        if (text == null) {
            this.mTopic.text = "";
        }else {
            this.mTopic.text =  text;
        }
        // A null list leaves the request with no stream images.
        if(imageInput != null){
            mImageInput.addAll(imageInput);
        }
    }

    /**
     * imageUrls must be non-null here, as addAll is called on it without a check.
     */
    public CreateTopicReq(Context context, String token, String text, List<String> imageUrls, boolean isLocal) {
        super(context);
        this.mToken = token;
        this.mTopic = new Topic();
        if (text == null) {
            this.mTopic.text = "";
        }else {
            this.mTopic.text =  text;
        }
        mImageUrls.addAll(imageUrls);
    }

    @Override
    protected String getUrl() {
        final String path = "/topic/createTopic";
        String url = CircleWebConfig.getHost() + path;
        // The topic is turned into JSON and URL-encoded so its quotes and braces survive in the
        // query, giving host + "/topic/createTopic?token=" + token + "&topic=" + encoded JSON,
        // with getPostQueryString's output appended after it.
        url = String.format("%s?token=%s&topic=%s", url, mToken, URLEncoder.encode(JSON.toJSONString(mTopic)));
        return url + getPostQueryString();
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();
        try {
            int i = 0;
            for(InputStream input: mImageInput){
                // Stream parts are named by position: the first is "0.png", the second "1.png",
                // and so on.
                String key = String.valueOf(i) + ".png";
                params.put(key, input);
                i++;
            }
            for(String path: mImageUrls){
                File file = new File(path);
                // The path itself is the key, so two equal paths share one key.
                params.put(path, file);
            }
        } catch (Exception e) {
            LogUtil.e(this.getClass().toString(), e.toString());
        }
        return params;
    }

}

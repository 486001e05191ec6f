/*
 * Serializable topic-list response, plus a static check on the error number of any BaseResponse.
 */
package com.ixrovel.remote.circle.response;

import android.text.TextUtils;

import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 查询帖子列表
 */
public class QueryTopicsResp extends BaseResponse implements Serializable {

    // 帖子列表
    public List<Topic> topics;

    /**
     * Returns true only for a non-null response whose errNo equals "2002". A null response, a null
     * errNo or a value such as "0" gives false.
     */
    public static boolean isEmpty(BaseResponse response) {
        return (response != null && TextUtils.equals(response.errNo, "2002")) ? true : false;
    }
}

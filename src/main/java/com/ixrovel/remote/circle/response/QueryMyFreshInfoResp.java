/*
 * Serializable response adding a list of FreshInformation entries to the base fields.
 */
package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.circle.entity.FreshInformation;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 鲜活客更新列表
 */
public class QueryMyFreshInfoResp extends BaseResponse implements Serializable {
    /**
     * Stays null unless assigned, so callers should not assume an empty list.
     */
    public List<FreshInformation> freshInformations;
}

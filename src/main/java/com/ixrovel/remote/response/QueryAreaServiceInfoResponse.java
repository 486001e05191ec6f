/*
 * Carries one ServiceInfo; declares Serializable itself and sets no explicit serialVersionUID.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.ServiceInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

public class QueryAreaServiceInfoResponse  extends BaseResponse implements Serializable {

    public ServiceInfo serviceInfo;
}

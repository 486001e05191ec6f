/*
 * Extends BaseResponse with a logo URL and an MD5 string, both kept as text.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class LockInfoLogoResponse extends BaseResponse{
    private static final long serialVersionUID = -7550597082796248024L;
    public String logoURL;
    public String logoMD5;
}

/*
 * Carries one PartnerLogo object, where LockInfoLogoResponse holds plain URL and MD5 strings.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.PartnerLogo;
import com.ixrovel.remote.net.http.response.BaseResponse;

public class PartnerLockInfoLogoResponse extends BaseResponse {

    private static final long serialVersionUID = 2257891962852700454L;

    public PartnerLogo partnerLogo;
}

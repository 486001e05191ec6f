/*
 * Carries a list of MemberAreaGroupInfo entries, the same group type checked by
 * QueryMemberLocksInAreaResponse.isAvailable.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.MemberAreaGroupInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryMemberAreasResponse extends BaseResponse implements Serializable {
    public List<MemberAreaGroupInfo> memberAreaGroupInfos ;

}

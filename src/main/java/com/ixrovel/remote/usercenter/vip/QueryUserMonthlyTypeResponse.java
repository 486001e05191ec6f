/*
 * Holds the user's list of monthly-type entries and a helper that tells whether any of them
 * belongs to a given area.
 */
package com.ixrovel.remote.usercenter.vip;

import android.text.TextUtils;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryUserMonthlyTypeResponse extends BaseResponse {
    public List<MonthlyType> monthlyTypes;

    /**
     * Returns true at the first entry whose areaId matches by TextUtils.equals, so a null entry id
     * matches a null argument. A null list or no match returns false.
     */
    public static Boolean hasBeenVip(QueryUserMonthlyTypeResponse resp, String areaId) {
        if (resp.monthlyTypes != null) {
            for (MonthlyType monthlyType : resp.monthlyTypes) {
                if (TextUtils.equals(monthlyType.areaId,areaId)) {
                    return true;
                }
            }
        }
        return false;
    }
}

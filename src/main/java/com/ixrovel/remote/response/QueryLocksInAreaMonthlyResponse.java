/*
 * Carries a MapUrlEntity list, two RentLockInfo lists kept apart as memberLocks and normalLocks,
 * and a MonthlyDayInfo; none is initialised, so each may be null.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.MapUrlEntity;
import com.ixrovel.remote.entity.MonthlyDayInfo;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryLocksInAreaMonthlyResponse extends BaseResponse{
    public List<MapUrlEntity> areaMaps;
    public List<RentLockInfo> memberLocks;
    public List<RentLockInfo> normalLocks;
    public MonthlyDayInfo monthlyDayInfo ;

}

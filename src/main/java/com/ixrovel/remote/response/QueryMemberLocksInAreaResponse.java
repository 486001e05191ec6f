/*
 * Holds one MemberAreaGroupInfo and offers static checks over it, each built on
 * VipBuyExpDateModel. isAvailable looks for a spot with a positive availableCount and then asks
 * the model for date packages. isRenewAvailable finds the latest expiry among types that share a
 * ruleId and asks the model whether a next period is available. Both return false instead of
 * throwing for failures inside their try blocks.
 */
package com.ixrovel.remote.response;

import android.text.TextUtils;

import com.ixrovel.remote.entity.MemberAreaGroupInfo;
import com.ixrovel.remote.entity.MemberAreaInfo;
import com.ixrovel.remote.entity.MemberSpotInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.usercenter.vip.MonthlyType;
import com.ixrovel.remote.usercenter.vip.VipBuyExpDateModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QueryMemberLocksInAreaResponse extends BaseResponse implements Serializable{
    public MemberAreaGroupInfo memberAreaGroupInfo ;

    public static Boolean isAvailable(QueryMemberLocksInAreaResponse response){
        // response must be non-null; its group is passed on, so a null group gives false.
        return isAvailable(response.memberAreaGroupInfo);
    }

    // 计算是否有空位，及日期是否可选
    public static Boolean isAvailable(MemberAreaGroupInfo memberAreaGroupInfo){
        if(memberAreaGroupInfo == null || memberAreaGroupInfo.memberAreaInfos.isEmpty()){
            return false ;
        }

        try{
            for(MemberAreaInfo areaInfo : memberAreaGroupInfo.memberAreaInfos){
                for(MemberSpotInfo spotInfo : areaInfo.memberSpotInfos){
                    // The first spot with a count above zero decides the result: counts "0" then
                    // "3" build the model at the second spot. A non-numeric count throws
                    // NumberFormatException, which the catch turns into false.
                    if(Integer.parseInt(spotInfo.availableCount) > 0) {
                        VipBuyExpDateModel vipBuyExpDateModel = new VipBuyExpDateModel(memberAreaGroupInfo, "0", null);
                        return vipBuyExpDateModel.getVipDatePackageList() != null
                                && !vipBuyExpDateModel.getVipDatePackageList().isEmpty();
                    }
                }
            }
        } catch (Exception e){
            return false ;
        }

        return false;
    }

    public static Boolean isRenewAvailable(QueryMemberLocksInAreaResponse response , MonthlyType selectMonthlyType , List<MonthlyType> allMonthlyTypeList){

        try {
            // Starts from the selected type's expiry and keeps the latest expTime among types with
            // the same ruleId; a null argument throws inside the try and yields false.
            Date expTime = MonthlyType.getDate(selectMonthlyType.expTime);
            for(MonthlyType item : allMonthlyTypeList) {
                if(TextUtils.equals(item.ruleId, selectMonthlyType.ruleId)) {
                    Date tmpExpTime = MonthlyType.getDate(item.expTime);
                    if(tmpExpTime.getTime() > expTime.getTime()) {
                        expTime = tmpExpTime ;
                    }
                }
            }

            if(response.memberAreaGroupInfo == null || response.memberAreaGroupInfo.memberAreaInfos.isEmpty()) {
                return false ;
            }

            VipBuyExpDateModel vipBuyExpDateModel = new VipBuyExpDateModel(response.memberAreaGroupInfo , "1" , expTime);
            // 可以选时间
            return vipBuyExpDateModel.isNextAvailable();
        }catch (Exception e){

        }

        return false ;
    }
}

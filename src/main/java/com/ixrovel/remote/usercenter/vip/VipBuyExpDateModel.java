/*
 * Turns an area group's spot offers into up to three validity-period packages: the rest of this
 * month, today through the end of next month, and all of next month. initDates computes the period
 * boundaries and nulls those that don't apply. The init methods then pass every area's offers into
 * one package per period, and the list keeps the packages in that order. With reorder flag "0" all
 * three periods are considered; otherwise only the next-month package is, and only if it ends
 * after the given expiry.
 */
package com.ixrovel.remote.usercenter.vip;

import android.text.TextUtils;

import com.ixrovel.remote.entity.MemberAreaGroupInfo;
import com.ixrovel.remote.entity.MemberAreaInfo;
import com.ixrovel.remote.entity.MemberSpotInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;

public class VipBuyExpDateModel {

    /**
     * VipBuyActivity reads this list for the spinner and looks packages up in it by index, so the
     * list order is the order shown.
     */
    List<VipDatePackage> mVipDatePackageList = new ArrayList<>();

    VipDatePackage mVipThis;

    VipDatePackage mVipThisNext;

    VipDatePackage mVipNext;

    /**
     * Period boundaries set by initDates; a null value marks a period that is not offered.
     */
    Calendar cThisStart = Calendar.getInstance();
    Calendar cThisEnd = Calendar.getInstance();
    Calendar cNextStart = Calendar.getInstance();
    Calendar cNextEnd = Calendar.getInstance();

    private Date mExpTime;

    public VipBuyExpDateModel(MemberAreaGroupInfo groupInfo, String reOrder, Date expTime) {
        if(TextUtils.equals(reOrder, "0")) {
            init(groupInfo);
        } else {
            // mExpTime must be set before initDates, which uses it to drop periods ending on or
            // before the expiry.
            mExpTime = expTime;
            initDates();
            for(MemberAreaInfo areaInfo : groupInfo.memberAreaInfos) {
                initNext(areaInfo.memberSpotInfos);
            }
            if (mVipNext != null && mVipNext.toString() != null) {
                mVipDatePackageList.add(mVipNext);
            }
        }
    }

    private void init(MemberAreaGroupInfo groupInfo) {
        initDates();
        for(MemberAreaInfo areaInfo : groupInfo.memberAreaInfos) {
            initThis(areaInfo.memberSpotInfos);
            initThisNext(areaInfo.memberSpotInfos);
            initNext(areaInfo.memberSpotInfos);
        }

        if (mVipThis != null && mVipThis.toString() != null) {
            mVipDatePackageList.add(mVipThis);
        }
        if (mVipThisNext != null && mVipThisNext.toString() != null) {
            mVipDatePackageList.add(mVipThisNext);
        }
        if (mVipNext != null && mVipNext.toString() != null) {
            mVipDatePackageList.add(mVipNext);
        }
    }

    private void initDates(){
        Calendar cNow = Calendar.getInstance();
        cNow.setTime(new Date());
        cNow.set(HOUR_OF_DAY, 0);
        cNow.set(MINUTE, 0);
        cNow.set(SECOND, 0);
        cNow.set(MILLISECOND, 0);

        cThisStart.setTime(cNow.getTime());

        cThisEnd.setTime(cNow.getTime());
        // Example: on day 15 of a 30-day month, this period runs from midnight today to day 30,
        // and the next-month period runs from day 1 to the last day of the following month.
        cThisEnd.set(DAY_OF_MONTH, cThisEnd.getActualMaximum(DAY_OF_MONTH));

        cNextStart.setTime(cNow.getTime());
        // Calendar.add clamps the day when the next month is shorter, and setting day 1 afterwards
        // gives the first of that month in either case.
        cNextStart.add(MONTH, 1);
        cNextStart.set(DAY_OF_MONTH, 1);

        cNextEnd.setTime(cNextStart.getTime());
        cNextEnd.set(DAY_OF_MONTH, cNextEnd.getActualMaximum(DAY_OF_MONTH));

        // On the last day of the month, both packages that start today are dropped, because they
        // share cThisStart.
        if (cNow.get(DAY_OF_MONTH) == cNow.getActualMaximum(DAY_OF_MONTH)) {
            cThisStart = null;
        }

        if (cNow.get(DAY_OF_MONTH) + 0 > cNow.getActualMaximum(DAY_OF_MONTH)) {
            cThisEnd = null;
        }

        // The comparison is in milliseconds: a period ending at or before the expiry is dropped.
        if (mExpTime != null && cThisEnd != null) {
            if (cThisEnd.getTimeInMillis() <= mExpTime.getTime()) {
                cThisEnd = null;
            }
        }

        if (mExpTime != null && cNextEnd != null) {
            if (cNextEnd.getTimeInMillis() <= mExpTime.getTime()) {
                cNextEnd = null;
            }
        }
    }

    /**
     * The first area with a valid period creates the package; each later area's offers are passed
     * to generate on that same package.
     */
    private void initThis(List<MemberSpotInfo> spotInfos) {
        if (cThisStart != null && cThisEnd != null) {
            if (mVipThis == null) {
                mVipThis = new VipDatePackage(cThisStart, cThisEnd, spotInfos);
            } else {
                mVipThis.generate(spotInfos);
            }
        }
    }

    private void initThisNext(List<MemberSpotInfo> spotInfos) {
        if (cThisStart != null && cNextEnd != null) {
            if (mVipThisNext == null) {
                mVipThisNext = new VipDatePackage(cThisStart, cNextEnd, spotInfos);
            } else {
                mVipThisNext.generate(spotInfos);
            }
        }
    }

    private void initNext(List<MemberSpotInfo> spotInfos) {
        if (cNextEnd != null) {
            if (mVipNext == null) {
                mVipNext = new VipDatePackage(cNextStart, cNextEnd, spotInfos);
            } else {
                mVipNext.generate(spotInfos);
            }
        }
    }

    public List<VipDatePackage> getVipDatePackageList() {
        return mVipDatePackageList;
    }

    public Boolean isThisAvailable() {
        return mVipThis != null && mVipThis.toString() != null;
    }

    public Boolean isNextAvailable() {
        return mVipNext != null && mVipNext.toString() != null;
    }
}

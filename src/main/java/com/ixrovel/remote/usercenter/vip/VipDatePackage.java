/*
 * Builds one purchasable period from a list of spot offers. It keeps only the offers whose
 * effective window covers the whole start-to-end range, that still have places left, and whose
 * rule is not already taken, then labels the period with its date range. The constructor runs the
 * filter once. A later call to generate appends to the same list, and its rule check also sees the
 * spots kept earlier.
 */
package com.ixrovel.remote.usercenter.vip;

import android.text.TextUtils;

import com.ixrovel.remote.entity.MemberSpotInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 同一个包期中: 车位需覆盖整个日期区间、有剩余名额，且规则不能相同

public class VipDatePackage {
    /**
     * Start and end instants of the period; each spot's eff and exp times are compared against
     * them in milliseconds.
     */
    private Calendar mStartCalendar; // 日期
    private Calendar mEndCalendar; // 日期
    private List<MemberSpotInfo> mMemberSpotInfos;
    private String mExpEff;

    public VipDatePackage(Calendar startCalendar, Calendar endCalendar, List<MemberSpotInfo> memberSpotInfos) {
        mStartCalendar = startCalendar;
        mEndCalendar = endCalendar;
        mMemberSpotInfos = new ArrayList<MemberSpotInfo>();

        generate(memberSpotInfos);
    }

    public void generate(List<MemberSpotInfo> memberSpotInfos) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        for (final MemberSpotInfo spotInfo : memberSpotInfos) {
            try {
                // A spot whose eff or exp time does not parse is logged and skipped, and the loop
                // goes on with the next spot.
                Date eff = format.parse(spotInfo.effTime);
                Date exp = format.parse(spotInfo.expTime);

                // Both bounds are inclusive, so a spot effective exactly at the start or expiring
                // exactly at the end still qualifies. hasRuleId looks only at spots already kept,
                // so the first spot in input order with a given rule wins and later ones are
                // dropped.
                if (eff.getTime() <= mStartCalendar.getTimeInMillis() && exp.getTime() >= mEndCalendar.getTimeInMillis()
                        && Integer.parseInt(spotInfo.availableCount) > 0 && !hasRuleId(spotInfo.memberInfo.ruleId)) {
                    mMemberSpotInfos.add(spotInfo);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // mExpEff stays null when no spot qualifies, so toString then returns null.
        if (!mMemberSpotInfos.isEmpty()) {
            SimpleDateFormat msdf = new SimpleDateFormat("yyyy-MM-dd");
            mExpEff = String.format("%s - %s", msdf.format(mStartCalendar.getTime()), msdf.format(mEndCalendar.getTime()));
        }
    }

    public List<MemberSpotInfo> getMemberSpotInfos() {
        return mMemberSpotInfos;
    }

    public String getStartTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(mStartCalendar.getTime());
    }

    public String getEndTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(mEndCalendar.getTime());
    }

    public Boolean hasRuleId(String ruleId) {
        for (final MemberSpotInfo spotInfo : mMemberSpotInfos) {
            // TextUtils.equals also treats two null rule ids as equal.
            if (TextUtils.equals(spotInfo.memberInfo.ruleId, ruleId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return mExpEff;
    }
}

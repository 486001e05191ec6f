/*
 * Helpers for screens that list locks: checks over a list of LockInfoModel, builders of styled
 * text (SpannableString with colour and size spans), a seconds-to-minutes formatter, and a toast
 * for lock error codes. Each method is static and works only on its arguments. The span builders
 * mark character ranges computed from the lengths of the parts the caller passes in. For this to
 * work, the content string must be built from those same parts in the same order. lockToast
 * compares codes with constants from ErrorCode and tells the caller whether it showed a message.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ixrovel.remote.base.model.LockInfoModel;

import java.util.List;

public class LockUtil {

    /**
     * 检查这些锁的 离线解锁 开关是否都打开
     */
    public static boolean isOfflineEnable(List<LockInfoModel> lockList) {
        // The loop returns false at the first lock whose offline flag is exactly "N". Any other
        // value, null included, counts as enabled, so an empty list gives true.
        for (LockInfoModel lockInfoModel : lockList) {
            if (TextUtils.equals(lockInfoModel.getOfflineFlag(), "N")) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLockOwnerOrCredit(String lockId,
                                              List<LockInfoModel> lockList) {
        // The result is true as soon as any lock in the list has this id. An empty list gives
        // false. TextUtils.equals treats two nulls as equal, so a null lockId matches a lock whose
        // id is null.
        for (LockInfoModel lockInfoModel : lockList) {
            if (TextUtils.equals(lockId, lockInfoModel.getLockId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置span
     */
    public static SpannableString getSpan(String name, String hightlightText) {
        SpannableString span;
        // With no highlight text, the name is returned with no span. A null name would then fail
        // when the SpannableString is built.
        if (TextUtils.isEmpty(hightlightText)
                ) {
            span = new SpannableString(name);
        } else {

            // Only the first and last characters of the highlight are used, and each is found at
            // its first occurrence in name. For example, name "ABCDE" with highlight "BCD" gives
            // start 1 and end 3, and the span [1, 4) colours "BCD".
            String startStr = hightlightText.substring(0, 1);
            String endStr = hightlightText.substring(hightlightText.length() - 1, hightlightText.length());
            int startPosition = 0;
            int endPosition = 0;
            // If a character is not found, its position stays 0. For example, a missing last
            // character with a start at 0 colours only the first character of name.
            if (name.contains(startStr)) {
                startPosition = name.indexOf(startStr);
            }
            if (name.contains(endStr)) {
                endPosition = name.indexOf(endStr);
            }
            span = new SpannableString(name);
            // Adding 1 makes the last matched character fall inside the span, because
            // SPAN_EXCLUSIVE_EXCLUSIVE treats the end index as exclusive.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#017cca")), startPosition, endPosition + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return span;
    }

    /**
     * 设置span
     */
    public static SpannableString getSpan(String content, int start, int end, String color) {
        SpannableString span;
        // Empty or null content gives an empty string with no span. Otherwise, start and end must
        // lie within the content, and color must be a string that Color.parseColor accepts, such
        // as "#RRGGBB".
        if (TextUtils.isEmpty(content)) {
            span = new SpannableString("");
        } else {

            span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }


    /**
     * 设置span
     */
    public static SpannableString getSpan1(Context context, String content) {
        // 内容字体
        float mDensity = context.getResources().getDisplayMetrics().density;

        // 内容字体
        int mDescSize1 = (int) (20 * mDensity + 0.49f);
        int mDescSize2 = (int) (18 * mDensity + 0.49f);
        // AbsoluteSizeSpan(int) takes pixels, so the sizes above turn dp into pixels with density,
        // rounded by adding 0.49 before the int cast. For example, density 2.0 gives (int) 40.49 =
        // 40 px for the 20 dp size.
        SpannableString span = new SpannableString(content);
        // Fixed offsets: characters 0 to 3 get the colour and the larger size, and characters 4 to
        // 7 get the smaller size. So content must have at least 8 characters, or setSpan throws.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#f08300")), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new AbsoluteSizeSpan(mDescSize1), 0, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(mDescSize2), 4, 8,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    public static SpannableString getSpan2(Context context, String content, String day, String hour, String color) {
        SpannableString span;
        // The layout expected is day digits, one unit character, hour digits, and one more unit
        // character. Empty content returns an empty span before day and hour are read.
        if (TextUtils.isEmpty(content)) {
            span = new SpannableString("");
        } else {
            // 内容字体
            float mDensity = context.getResources().getDisplayMetrics().density;

            // 内容字体
            int mDescSize1 = (int) (30 * mDensity + 0.49f);
            int mDescSize2 = (int) (14 * mDensity + 0.49f);

            // For example, content "3天12时" with day "3" and hour "12" gives these ranges: numbers
            // [0,1) and [2,4) in the given colour at 30 dp, and units [1,2) and [4,5) in #333333
            // at 14 dp. So content must be at least day.length() + hour.length() + 2 long.
            span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, day.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), day.length(), day.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), day.length() + 1, day.length() + 1 + hour.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), day.length() + 1 + hour.length(), day.length() + 1 + hour.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize1), 0, day.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize2), day.length(), day.length() + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize1), day.length() + 1, day.length() + 1 + hour.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize2), day.length() + 1 + hour.length(), day.length() + 1 + hour.length() + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return span;
    }


    /**
     * 按三段数字及其后的单位字符分别设置颜色和字号
     */
    public static SpannableString getSpan3(Context context, String content, String day, String hour, String sencond, String color) {
        // This follows getSpan2 with a third number and unit added after the hour unit. It needs
        // content of length at least day + hour + sencond + 3.
        SpannableString span;
        if (TextUtils.isEmpty(content)) {
            span = new SpannableString("");
        } else {
            // 内容字体
            float mDensity = context.getResources().getDisplayMetrics().density;

            // 内容字体
            int mDescSize1 = (int) (30 * mDensity + 0.49f);
            int mDescSize2 = (int) (14 * mDensity + 0.49f);

            // For example, "1天2时3分" with parts "1", "2" and "3" gives numbers at [0,1), [2,3) and
            // [4,5) and units at [1,2), [3,4) and [5,6).
            span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, day.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), day.length(), day.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), day.length() + 1, day.length() + 1 + hour.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), day.length() + 1 + hour.length(), day.length() + 1 + hour.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The third number starts after the day, its unit, the hour and the hour's unit, hence
            // the two "+ 1" terms.
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), day.length() + 1 + hour.length() + 1, day.length() + 1 + hour.length() + 1 + sencond.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), day.length() + 1 + hour.length() + 1 + sencond.length(), day.length() + 1 + hour.length() + 1 + sencond.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize1), 0, day.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize2), day.length(), day.length() + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize1), day.length() + 1, day.length() + 1 + hour.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize2), day.length() + 1 + hour.length(), day.length() + 1 + hour.length() + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize1), day.length() + 1 + hour.length() + 1, day.length() + 1 + hour.length() + 1 + sencond.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(mDescSize2), day.length() + 1 + hour.length() + 1 + sencond.length(), day.length() + 1 + hour.length() + 1 + sencond.length() + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return span;
    }


    /**
     * Turns seconds into a "MM:SS" string with both parts padded to two digits. For example, 125
     * gives f = 2 and s = 5, so "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    public static String switchToFen(int seconds) {
        String ff;
        // Zero or a negative value gives "00" with no colon, so the result is shorter than a
        // normal "MM:SS".
        if (seconds <= 0) {
            ff = "00";
        } else {
            int f = seconds / 60;
            String fStr = String.valueOf(f);
            if (fStr.length() == 1) {
                fStr = "0" + fStr;
            }
            int s = seconds % 60;
            String sStr = String.valueOf(s);
            if (sStr.length() == 1) {
                sStr = "0" + sStr;

            }
            ff = fStr + ":" + sStr;
        }

        return ff;
    }

    /**
     * 按错误码弹出提示，已处理时返回 true
     */
    public static boolean lockToast(Context context, String code) {
        // The flag starts true and is cleared only for a null code or a code with no branch. So
        // true means a toast was shown.
        boolean codeError = true;
        if (null == code) {
            codeError = false;
        } else if (TextUtils.equals(ErrorCode.LOCK_RENTING, code)) {
            ToastUtil.showToast(context, "地锁出租中，无权操作");
        } else if (TextUtils.equals(ErrorCode.INVALID_IDLE_TIME, code)) {
            ToastUtil.showToast(context, "请修改出租截止时间");
        } else if (TextUtils.equals(ErrorCode.WRONG_ORDER_ID, code)) {
            ToastUtil.showToast(context, "无效的orderid");
        } else if (TextUtils.equals(ErrorCode.LOCK_NOT_EXIST, code)) {
            ToastUtil.showToast(context, "地锁不存在或无权操作");
        } else if (TextUtils.equals(ErrorCode.ROTARY_USING, code)) {
            ToastUtil.showToast(context, "立体车位使用中，无法上架");

        } else if (TextUtils.equals(ErrorCode.NO_PREF_ACTIVITY, code)) {
            ToastUtil.showToast(context, "无优惠活动");
        } else if (TextUtils.equals(ErrorCode.INVALID_IDLE_TIME, code)) {
            ToastUtil.showToast(context, "无效的空闲时段");
        } else if (TextUtils.equals(ErrorCode.NO_ROTARY_PARKING, code)) {
            ToastUtil.showToast(context, "非立体车库车位");
        } else if (TextUtils.equals(ErrorCode.NO_OPER_TOFAR, code)) {
            ToastUtil.showToast(context, "距离立体车位太远，不可操作车位");

        } else if (TextUtils.equals(ErrorCode.INVALID_OPER, code)) {
            ToastUtil.showToast(context, "无效的 oper 值");
        } else if (TextUtils.equals(ErrorCode.USING_ROTARY, code)) {
            ToastUtil.showToast(context, "立体车位正在被使用");
        } else if (TextUtils.equals(ErrorCode.NO_USING_ROTARY, code)) {
            ToastUtil.showToast(context, "立体车位上未停放车辆");
        } else if (TextUtils.equals(ErrorCode.ABNORMAL_STATE_ROTARY, code)) {
            ToastUtil.showToast(context, "立体车位状态异常");
        } else if (TextUtils.equals(ErrorCode.LOW_APP_VERSION, code)) {
            ToastUtil.showToast(context, "版本太旧，需要更新");
        } else {
            // Unmatched codes show nothing, which leaves the caller to handle them, for example
            // with ErrorCode.getErrMessage.
            codeError = false;
        }
        return codeError;
    }

}

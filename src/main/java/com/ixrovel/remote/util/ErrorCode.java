/*
 * Turns a server response code into a message from the app's string resources. Codes are kept as
 * string constants and compared as text, so a code is never parsed as a number. getErrMessage
 * needs a Context only to reach the resources, and walks one if-else chain in which the first
 * matching constant picks the message. Any code that reaches no branch, null included, gives the
 * empty string.
 */
package com.ixrovel.remote.util;

import android.content.Context;

import com.ixrovel.remote.R;

/**
 * @Description server return err code
 */
public class ErrorCode {
    // service code gotten from server
    public static final String OK = "200";
    /**
     * Because codes are compared as strings, padded or reformatted values such as " 400" or "0400"
     * match none of these constants.
     */
    public static final String USERNAME_EXIST = "400";
    public static final String PWD_ERROR = "401";
    public static final String CODE_ERROR = "403";
    public static final String USER_NOT_EXIST = "404";
    public static final String PHONENUM_EXIST = "405";
    public static final String USER_ALREADY_LOGIN = "406";
    public static final String LOCK_ALREADY_BIND = "407";
    public static final String LOCK_NOAUTH = "408";
    public static final String APPLOW = "409";
    public static final String TOKEN_ERR = "410";
    public static final String BIND_CODE_ERR = "411";
    public static final String NO_ERROR_ID = "412";
    public static final String LOCK_BOUGHT = "413";
    public static final String ADD_AUTHO_PERSON_ERR = "414";
    public static final String NO_LOCK_IN_AREA_ERR = "415";
    public static final String ALREADY_RENT = "416";
    public static final String LOCK_RENTOWNER = "417";
    public static final String ALREADY_OVERTIME = "418";
    public static final String PAYMENT_INVALID = "419";
    public static final String BOUGHT_LOCK = "420";
    public static final String NOPAYMENT_RECORD = "419";
    public static final String NOVALID_LALO = "423";
    public static final String NOVALID_LENGTH = "424";
    /**
     * Unlike the rest, these two codes have four digits.
     */
    public static final String NO_COMMENTS = "2202";
    public static final String NO_TOPICS = "2002";
    public static final String NO_PARKINGRECORD = "430";
    public static final String NO_RENTRECORD = "432";
    public static final String ERR_PEYMENT_CHANNEL = "440";
    public static final String ERR_PEYMENT_TYPE = "441";
    public static final String ERR_PEYMENT_TRADE_NO = "442";
    public static final String ERR_PEYMENT_OLD = "443";
    public static final String LOCK_NOT_EXIST = "444";
    public static final String WRONG_ORDER_ID = "445";
    public static final String LOCK_RENTING = "446";
    public static final String ROTARY_USING = "448";
    public static final String NO_PREF_ACTIVITY = "450";
    public static final String INVALID_IDLE_TIME = "451";
    public static final String NO_SHARE_PAKRING = "600";
    public static final String ING_SHARE_LOCK = "610";
    public static final String NOT_SHARE_LOCK = "611";
    public static final String NOPASS_SHARE_LOCK = "613";
    public static final String NOREWARD_RECORD = "620";
    public static final String NO_MONTHLY_USER = "630";
    public static final String NO_ROTARY_PARKING = "670";
    public static final String NO_OPER_TOFAR = "671";
    public static final String INVALID_OPER = "672";
    public static final String USING_ROTARY = "673";
    public static final String NO_USING_ROTARY = "674";
    public static final String ABNORMAL_STATE_ROTARY = "675";
    public static final String INVALID_CARDID = "676";
    public static final String MORE_THAN_BUY_LIMIT = "677";
    public static final String COMPLETE_PAY_AND_NOTCANCLE = "678";
    public static final String NOT_PAID_AND_NOT_BUY_AGAIN = "679";
    /**
     * getErrMessage has no branch for this value, but LockUtil.lockToast shows a message for it.
     */
    public static final String LOW_APP_VERSION = "998";
    public static final String UNKOWN = "500";
    //优惠券不能使用
    public static final String COUPON_NOT_ABLE = "488";

    public static final String USE_FORBID = "470";

    //优惠券相关
    public static final String COUPON_NOT_EXIST = "481";
    /**
     * getErrMessage has no branch for any code in this coupon group, so for each of them it
     * returns the empty string.
     */
    public static final String COUPON_EXPIRE = "482";
    public static final String COUPON_ALREADY_USED = "483";
    public static final String COUPON_NOT_RESTRICT = "484";
    public static final String COUPON_NOT_YOURS = "485";
    public static final String COUPON_NOT_ABLE_USE = "486";
    public static final String COUPON_OVER_COUNT = "487";

    public static final String ALREADY_PAYED = "490";
    public static final String ALREADY_PAYMENT = "491";

    //余额不足
    public static final String ACCOUNT_NOT_ENOUFH = "493";

    //分享地锁
    public static final String ALREADY_PASS_SHARE_LOCK = "612";

    /**
     * The caller must pass a non-null Context, since every matched branch reads its text through
     * context.getResources(); a code with no branch never touches the context.
     */
    public static String getErrMessage(Context context, String code) {

        // This empty default is what the method returns for an unmatched code.
        String msg = "";

        if (!OK.equalsIgnoreCase("code")) {
            // Branches are tried from top to bottom and stop at the first match, so the order
            // decides which resource wins when a code appears in more than one test. For example,
            // "405" fails the "400" test and matches PHONENUM_EXIST on the second test. Calling
            // equalsIgnoreCase with a null code returns false, so null falls through every branch.
            if (USERNAME_EXIST.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_USERNAME_EXIST);
            } else if (PHONENUM_EXIST.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_PHONENUM_EXIST);
            } else if (CODE_ERROR.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_CODE_ERROR);
            } else if (USER_NOT_EXIST.equalsIgnoreCase(code)) {
                // USER_NOT_EXIST is paired with the ERROR_NO_EXIST resource, not with a resource
                // of the same name.
                msg = context.getResources().getString(R.string.ERROR_NO_EXIST);
            } else if (PWD_ERROR.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_PWD_ERROR);
            } else if (USER_ALREADY_LOGIN.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_USER_ALREADY_LOGIN);
            } else if (LOCK_NOT_EXIST.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_LOCK_NOT_EXIST);
            } else if (LOCK_ALREADY_BIND.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_LOCK_ALREADY_BIND);
            } else if (LOCK_NOAUTH.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_LOCK_NOAUTH);
            } else if (APPLOW.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_APPLOW);
            } else if (UNKOWN.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_UNKOWN);
            } else if (USE_FORBID.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_USE_FORBID);
            } else if (NO_ERROR_ID.equalsIgnoreCase(code)) {
                // Code "412" (NO_ERROR_ID) reads the ERROR_NO_AREA_ID resource.
                msg = context.getResources().getString(R.string.ERROR_NO_AREA_ID);
            } else if (LOCK_BOUGHT.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_LOCK_BOUGHT);

            } else if (NO_ERROR_ID.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_NO_AREA_ID);
            } else if (LOCK_BOUGHT.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_LOCK_BOUGHT);

            } else if (PAYMENT_INVALID.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_PAYMENT_INVALID);
            } else if (NO_PARKINGRECORD.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_NO_PARKINGRECORD);

            } else if (BOUGHT_LOCK.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_BOUGHT_LOCK);
            } else if (ALREADY_RENT.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_ALREADY_RENT);
            } else if (LOCK_RENTOWNER.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_LOCK_RENTOWNER);
            } else if (ALREADY_OVERTIME.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_ALREADY_OVERTIME);
            } else if (BIND_CODE_ERR.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_BIND_CODE);

            } else if (ERR_PEYMENT_CHANNEL.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_PEYMENT_CHANNEL);
            } else if (ERR_PEYMENT_TYPE.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_PEYMENT_TYPE);
            } else if (ERR_PEYMENT_TRADE_NO.equalsIgnoreCase(code)) {
                msg = context.getResources().getString(R.string.ERROR_PEYMENT_TRADE_NO);
            } else if (ERR_PEYMENT_OLD.equals(code)) {
                msg = context.getResources().getString(R.string.ERROR_PEYMENT_OLD);
            } else if (ING_SHARE_LOCK.equals(code)) {
                msg = context.getResources().getString(R.string.ERROR_ALREADY_SHARELOCK);
            }
        }
        // Codes with no branch above return "", including "200" and most 4xx and 6xx constants of
        // this class, so callers cannot tell an unmapped code apart from a code with an empty
        // message.
        return msg;
    }

}

/*
 * Validates login and password form inputs; each check returns true on pass, and on failure
 * returns false and shows a toast through ToastUtil when asked to.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 输入检查：通过返回true，不通过返回false并（showToast为true时）提示原因
 */
public class CheckErrorUtil {

    /**
     * 用户名（手机号或用户ID）不能为空
     */
    public static boolean checkUserName(Context context, String userName, boolean showToast) {
        // TextUtils.isEmpty treats null and "" alike, so both fail.
        if (TextUtils.isEmpty(userName)) {
            toast(context, "请输入手机号", showToast);
            return false;
        }
        return true;
    }

    /**
     * 手机号不能为空，且须符合StringUtil.isMobileNO
     */
    public static boolean checkPhoneNum(Context context, String phoneNum, boolean showToast) {
        if (TextUtils.isEmpty(phoneNum)) {
            toast(context, "请输入手机号", showToast);
            return false;
        }
        // Checked only after the empty test, so a call shows at most one toast.
        if (!StringUtil.isMobileNO(phoneNum)) {
            toast(context, "手机号格式不正确", showToast);
            return false;
        }
        return true;
    }

    /**
     * 验证码不能为空
     */
    public static boolean checkCode(Context context, String code) {
        // This check and checkPasswdEqual always show their toast; neither takes a showToast flag.
        if (TextUtils.isEmpty(code)) {
            toast(context, "请输入验证码", true);
            return false;
        }
        return true;
    }

    /**
     * 密码不能为空
     */
    public static boolean checkPasswd(Context context, String passwd, boolean showToast) {
        if (TextUtils.isEmpty(passwd)) {
            toast(context, "请输入密码", showToast);
            return false;
        }
        return true;
    }

    /**
     * 两次输入的新密码须一致
     */
    public static boolean checkPasswdEqual(Context context, String passwd, String confirmPasswd) {
        // TextUtils.equals counts two nulls as equal, so null with null passes while null with ""
        // fails.
        if (!TextUtils.equals(passwd, confirmPasswd)) {
            toast(context, "两次输入的密码不一致", true);
            return false;
        }
        return true;
    }

    /**
     * 输入的密码（MD5）是否等于保存的密码，不提示（调用处提示“密码错误”）
     */
    public static boolean checkPasswordEqual(Context context, String passwd, String savedPasswd) {
        // The context is not used; the result is a null-aware string comparison.
        return TextUtils.equals(passwd, savedPasswd);
    }

    private static void toast(Context context, String text, boolean showToast) {
        // Every message passes through here, so showToast false gives silent validation.
        if (showToast) {
            ToastUtil.showToast(context, text);
        }
    }
}

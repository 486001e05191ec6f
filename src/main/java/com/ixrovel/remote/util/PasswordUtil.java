/*
 * Hashes passwords to lowercase hex MD5 through MD5Util.toHex and switches an EditText between
 * masked and plain text.
 */
package com.ixrovel.remote.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordUtil {

    /**
     * 密码的MD5（UTF-8，32位小写十六进制）。保存和发给服务器的都是它，明文不保存。
     */
    public static String Md5(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // UTF-8 bytes are hashed, so a password gives the same hash whatever the platform's
            // default charset.
            return MD5Util.toHex(digest.digest(password.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must support MD5 and UTF-8, so these catches turn the checked
            // exceptions into unchecked ones instead of returning a value.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 切换密码框的明文/密文显示，光标留在末尾
     * @param show true显示明文
     */
    public static void setPasswordState(EditText editText, boolean show) {
        if (show) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moving the selection to the text length keeps the cursor after the last character once
        // the transformation changes.
        editText.setSelection(editText.getText().length());
    }
}

/*
 * Static helpers for strings: converting MAC addresses between bare and colon-separated forms,
 * regex checks for mobile numbers and vehicle plates, reformatting a compact timestamp, and
 * turning a floor number into a label. Every method is independent, with no shared state. Each one
 * dereferences its argument, so a null input throws a NullPointerException.
 */
package com.ixrovel.remote.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /** 根据基本的mac地址得到 xx:xx:xx:xx:xx的标准mac地址 */
    public static String getFormatMac(String mac) {
        // split("") gives no leading empty string (Java 8, Android P on): a colon follows every
        // odd index, and the result is the built string minus its last colon, so an empty mac
        // makes that substring throw.
        String[] ss = mac.split("");
        String end = "";
        // For "AABBCC" the loop builds "AA:BB:CC:", and the trim gives "AA:BB:CC". An odd-length
        // input ends on an unpaired character, so the trim drops that character instead of a
        // colon: "AABBC" gives "AA:BB:".
        for (int i = 0; i < ss.length; i++) {
            end = end + ss[i];
            if (i % 2 == 1) {
                end += ":";
            }
        }
        return end.substring(0, end.length() - 1);
    }

    /** 将xx:xx:xx:xx:xx的标准mac地址 转成基本的mac地址 */
    public static String getSimpleMAC(String oriMac) {
        // split drops trailing empty pieces, so "AA:BB:CC" and "AA:BB:CC:" both give "AABBCC". An
        // input with no colon comes back unchanged.
        String[] ss = oriMac.split(":");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ss.length; i++) {
            sb.append(ss[i]);
        }
        return sb.toString();
    }

    /** 验证手机号码的合法性 */
    public static boolean isMobileNO(String mobiles) {
        // Compiled on every call. It accepts exactly 11 digits starting 13x or 18x, or 15x with
        // any digit except 4 as the third. For example, "15412345678" fails.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isPlateNo(String plateNo) {
        boolean result = false;

        // The four startsWith checks make the "WJ" prefix case-insensitive.
        if (plateNo.startsWith("WJ") || plateNo.startsWith("wj")
                || plateNo.startsWith("Wj") || plateNo.startsWith("wJ")) {
            Pattern oldPattern = Pattern.compile("^[A-Za-z0-9]{9}$"); // 旧的格式
            // The new form is 8 characters: two ASCII letters, one CJK character in the
            // U+4E00–U+9FA5 range, then five letters or digits.
            Pattern newPattern = Pattern
                    .compile("^[A-Za-z]{2}[\u4e00-\u9fa5]{1}[A-Za-z0-9]{5}$"); // 新的格式

            Matcher oldMatcher = oldPattern.matcher(plateNo);
            Matcher newMatcher = newPattern.matcher(plateNo);

            if (oldMatcher.matches() || newMatcher.matches()) {
                result = true;
            }
        } else {
            // Any other input must be exactly 7 characters, each one CJK, an ASCII letter or a
            // digit, in any order.
            Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5A-Za-z0-9]{7}$");
            Matcher matcher = pattern.matcher(plateNo);

            if (matcher.matches()) {
                result = true;
            }
        }

        return result;
    }

    /** yyyy-MM-dd HH:mm */
    public static String convertDateString(String time) {

        // Needs at least 12 characters laid out as yyyyMMddHHmm. "123456789012" becomes
        // "1234-56-78 90:12". Characters past the twelfth are dropped, and a shorter string throws
        // StringIndexOutOfBoundsException.
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                + time.substring(6, 8) + " " + time.substring(8, 10) + ":"
                + time.substring(10, 12);
    }

    public static String setStoreyString(String storey) {
        // "1" gives 地面, "3" gives 地上3层, "-2" gives 地下2层, and "0" gives the empty string. Anything
        // that does not parse as an int throws NumberFormatException.
        return (Integer.valueOf(storey) == 1) ? "地面" : ((Integer
                .valueOf(storey) > 0) ? ("地上" + storey + "层") : ((Integer
                .valueOf(storey) < 0) ? ("地下" + Math.abs(Integer
                .parseInt(storey)) + "层") : ""));
    }

}

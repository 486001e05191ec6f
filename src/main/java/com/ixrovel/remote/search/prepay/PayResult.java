/*
 * Parses the payment result string into three fields. It splits the string on ';' and matches each
 * part by its key prefix. Parts with other keys are ignored, and an empty or null input leaves all
 * three fields null.
 */
package com.ixrovel.remote.search.prepay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串，形如
 * resultStatus={9000};memo={...};result={...}
 * resultStatus：9000 成功，8000 处理中，6000 网络错误（其它为失败或取消）。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus is tested before result because "resultStatus..." also starts with
            // "result". Swapping the two tests would put the status into result.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            } else if (item.startsWith("memo")) {
                memo = getValue(item, "memo");
            }
        }
    }

    /** key={value} 中花括号里的内容 */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The last '}' ends the value, so braces inside it are kept. For "resultStatus={9000}" the
        // prefix length is 14 and '}' is at 18, giving substring(14, 18) = "9000".
        int end = content.lastIndexOf("}");
        // A missing "key={" or no closing brace after it yields an empty string, not null.
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Rebuilds the input form; fields that were never found print as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

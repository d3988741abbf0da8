/*
 * The raw string is split on ";", and each piece is matched to a field by its leading word. The
 * value is cut between "key={" and the last "}". Pieces with no known start are skipped.
 */
package com.dalverix.pay.bean;

import android.text.TextUtils;

/**
 * Alipay's result string, "resultStatus={9000};result={...};memo={...}", split into its three parts.
 * A missing part stays null.
 */
public class ALiPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public ALiPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result". In the
            // other order that piece would go to the result branch, where "result={" is not found,
            // so null would be stored.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Example: for "resultStatus={9000}" the prefix has 14 characters, start is 0 and end is 18,
     * which gives "9000". A missing prefix or a "}" placed before the value gives null.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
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
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

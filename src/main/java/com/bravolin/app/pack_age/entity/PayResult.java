/*
 * Splits Alipay's reply on ';' and keeps, for each known key, the text between its '={' and the
 * last '}'.
 */
package com.bravolin.app.pack_age.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The text Alipay's PayTask.pay gives back, "resultStatus={9000};memo={...};result={...}", taken apart.
 * resultStatus 9000 means paid.
 */
public class PayResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input returns at once and leaves all three fields null rather than empty.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // A piece that matches no prefix is skipped, and a key that appears twice keeps its later
        // value.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo={")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" the prefix is 14 characters and the last '}' is at index 18,
        // so substring(14, 18) gives "9000". With no '}' at all, end is -1 and "" comes back.
        int end = content.lastIndexOf("}");
        return end < prefix.length() ? "" : content.substring(prefix.length(), end);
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
}

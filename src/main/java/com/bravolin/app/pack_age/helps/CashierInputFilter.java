package com.bravolin.app.pack_age.helps;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Amount input filter: digits and one dot, at most two decimals, and a value no larger than the
 * maximum.
 */
public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private double MAX_VALUE;

    Pattern mPattern;

    public CashierInputFilter(double maxValue) {
        MAX_VALUE = maxValue;
        String regEx = "([0-9]|\\.)*";
        mPattern = Pattern.compile(regEx);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        String resultText = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source means a deletion, and returning "" lets it proceed.
            return "";
        }
        Matcher matcher = mPattern.matcher(source);

        // 已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) {
                    //已经存在小数点情况下，不再输入小数点
                    return "";
                }
                //验证小数位精度是否正确
                int index = resultText.indexOf(POINTER);
                // Counts decimals in the text after the edit. For "12.34", typing a digit anywhere
                // after the dot gives len 3 > 2, so it is rejected. Digits before the dot are still allowed.
                int len = index < 0 ? 0 : resultText.length() - index - 1;
                if (len > POINTER_LENGTH) {
                    // Returning the replaced range unchanged rejects the edit.
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字，但首位不能输入小数点和 0
            if (!matcher.matches()) {
                return "";
            } else {
                if ((POINTER.equals(sourceText) || ZERO.equals(sourceText)) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }
        //验证输入金额数值是否正确
        try {
            // Checks the text as it would be after the edit. For example, with max 1000, "999" +
            // "9" = 9999, which is rejected.
            double inputAfterVal = Double.parseDouble(resultText);
            if (inputAfterVal > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return dest.subSequence(dstart, dend);
        }
        // Accepted edit: the new text replaces the range.
        return sourceText;
    }
}

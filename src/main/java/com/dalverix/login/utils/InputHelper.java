/*
 * Formats and checks mobile numbers typed into login fields. inputMobile strips spaces and
 * backspace characters, then groups the digits as 3-4-rest for display. getInputMobile removes
 * that grouping again, and verifyPhoneNumber calls it before checking that only digits remain,
 * showing a rule toast when the check fails.
 */
package com.dalverix.login.utils;

import android.text.TextUtils;

import com.dalverix.login.R;
import com.blankj.utilcode.util.StringUtils;
import com.elbevik.widget.toast.VTNToast;

public class InputHelper {

    /**
     * 显示空格
     */
    public static String inputMobile(String mobile) {
        // Removing the old spaces first keeps repeated calls from piling up separators: "138 0013
        // 8000" goes back to "13800138000" and then to "138 0013 8000" again.
        StringBuilder tem = new StringBuilder(mobile.replace(" ", "").replace("\b", ""));

        if (tem.length() > 7) {
            tem.insert(3, " ");
            // Index 8 allows for the space already added at index 3 (3 digits, a space, then 4
            // digits); an 8-digit "12345678" becomes "123 4567 8".
            tem.insert(8, " ");
        } else if (tem.length() > 3) {
            // Four to seven digits get a single space, e.g. "12345" becomes "123 45"; three or
            // fewer are left as they are.
            tem.insert(3, " ");
        }
        return tem.toString();
    }

    public static boolean verifyPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            VTNToast.showToast(StringUtils.getString(R.string.module_user_phone_number_rule));
            return false;
        }

        String checkPhoneNumber = getInputMobile(phoneNumber);

        // Length is not checked, so any non-empty string of digits passes.
        if (!TextUtils.isDigitsOnly(checkPhoneNumber)) {
            VTNToast.showToast(StringUtils.getString(R.string.module_user_phone_number_rule));
            return false;
        }
        return true;
    }

    /**
     * 获取纯手机号
     */
    public static String getInputMobile(CharSequence mobile) {
        return mobile.toString().replaceAll(" ", "").replaceAll("\b", "");
    }
}

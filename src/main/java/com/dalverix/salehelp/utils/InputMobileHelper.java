package com.dalverix.salehelp.utils;

/**
 * The phone number as typed, without the spaces the field may hold ("138 0013 8000").
 */
public class InputMobileHelper {

    public static String getInputMobile(CharSequence mobile) {
        if (mobile == null) {
            return "";
        }
        return mobile.toString().replaceAll(" ", "").replaceAll("\b", "");
    }
}

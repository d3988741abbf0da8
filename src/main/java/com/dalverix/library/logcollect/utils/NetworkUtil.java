/*
 * Reads network information from the device; getCarrierName asks TelephonyManager for the name of
 * the current network operator.
 */
package com.dalverix.library.logcollect.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络信息工具
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * 运营商名称; "" when there is no SIM or no context.
     */
    public static String getCarrierName(Context context) {
        if (context == null) {
            return "";
        }
        // Any exception from the system service also gives "", so callers never see a null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return TextUtils.isEmpty(name) ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Describes the device's active connection. getNetworkType returns "wifi", or for mobile data the
 * SIM operator name joined to a generation label such as 2G, 3G or 4G. getOperator returns the SIM
 * operator name. Both return the "未知" placeholder when the context, connectivity service or active
 * network is missing.
 */
package com.dalverix.library.bigdata.upload.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获取运营商信息
 */
public class NetworkUtil {

    /**
     * 获取当前手机联网方式
     *
     * @return network type
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "未知";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "未知";
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null == networkInfo) {
            return "未知";
        }


        int networkType = networkInfo.getType();

        // A missing telephony service gives "未知" even on wifi, because this check runs before the
        // connection type is tested.
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            return "未知";
        }
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // The subtype is the radio technology, which the switch below groups into generations.
            int type = networkInfo.getSubtype();
            String operator = mTelephonyManager.getSimOperatorName();
            // The dash is added only to a non-empty name, e.g. operator "X" on LTE gives "X-4G",
            // while an empty name gives plain "4G".
            if (!TextUtils.isEmpty(operator)) {
                operator = operator + "-";
            }
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return operator + "2G";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return operator + "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return operator + "4G";
                // Subtypes not listed above return "未知" without the operator name.
                default:
                    return "未知";
            }
        } else {
            // Connections other than wifi and mobile also return "未知".
            return "未知";
        }
    }

    public static String getOperator(Context context) {
        if (context == null) {
            return "未知";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "未知";
        }
        // With no active network this returns "未知" even when a SIM is present, since the operator
        // is read only after this check.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null == networkInfo) {
            return "未知";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty or null operator name gives "unknow", a different placeholder from the "未知"
        // used for a missing context, service or network.
        String operator = telephonyManager.getSimOperatorName();
        return TextUtils.isEmpty(operator) ? "unknow" : operator;
    }
}

/*
 * Reads the SSID of the Wi-Fi network the device is currently connected to, through WifiManager,
 * for device information.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * @Description Wifi工具类
 */
public final class WifiUtil {

    /**
     * 打开GPS设置页面
     *
     * @param context 上下文
     */
    private void openGpsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that is
        // not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 获取当前连接Wifi名称
     */
    public static String getWifiName(Context context) {
        WifiManager wifiManager;
        String wSSID = "";
        try {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                wSSID = wifiInfo.getSSID();
                // Android wraps UTF-8 SSIDs in double quotes, so "\"HomeNet\"" becomes HomeNet.
                // Any exception in this block gives an empty string.
                wSSID = wSSID.replaceAll("\"", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return wSSID;
    }
}

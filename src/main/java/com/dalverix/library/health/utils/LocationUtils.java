/*
 * Reports whether location is switched on by asking the system LocationManager about the GPS and
 * network providers.
 */
package com.dalverix.library.health.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * com.dalverix.library.health.utils -> LocationUtils
 */

public class LocationUtils {
    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocationServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断gps是否可用
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 判断网络定位是否开启
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider being on counts as enabled, so network-only location passes even with
        // GPS off.
        boolean isEnable = gpsEnabled || networkEnabled;
        return isEnable;
    }
}

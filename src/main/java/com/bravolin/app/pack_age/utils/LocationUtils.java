package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device's location service (GPS or network) is on; scales need it to scan.
 */
public class LocationUtils {
    public static boolean isLocationServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}

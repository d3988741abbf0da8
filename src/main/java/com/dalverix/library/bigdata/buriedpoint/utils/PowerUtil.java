/*
 * Reports the battery charge as a percent string by querying BatteryManager on API 21 and later.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

/**
 * @Description 电量工具类
 */
public final class PowerUtil {

    /**
     * 获取当前电量百分比
     */
    public static String getPowerPercent(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService((Context.BATTERY_SERVICE));
        int percent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as an integer percent; for
            // example, 85 becomes "85%".
            percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            percent = 10;
        }
        return percent + "%";
    }
}

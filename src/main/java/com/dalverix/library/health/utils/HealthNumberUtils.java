/*
 * Formats a double to two decimal places.
 */
package com.dalverix.library.health.utils;

import java.util.Locale;

/**
 * com.dalverix.library.health.utils -> HealthNumberUtils
 */

public class HealthNumberUtils {

    /**
     * 保留两位小数
     */
    public static String keepTwoDecimals(double input) {
        try {
            // Formatter rounds half-up, so 3.14159 gives "3.14". The default locale may use a
            // comma as the decimal separator.
            return String.format(Locale.getDefault(), "%.2f", input);
        } catch (Exception e) {
            return "0";
        }
    }
}

/*
 * Parses color strings with Color.parseColor and returns a fallback, 0 unless a default is given,
 * when parsing throws.
 */
package com.dalverix.cms.utils;

import android.graphics.Color;

public class ColorUtil {
    public static int parseColor(String color) {
        return parseColor(color, 0);
    }

    public static int parseColor(String color, int defaultColor) {
        try {
            defaultColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }
}

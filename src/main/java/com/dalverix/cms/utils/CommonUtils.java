/*
 * Turns a colour string into an Android ARGB int, either "#"-prefixed hex through Color.parseColor
 * or "rgba(r,g,b,a)" parsed by hand; empty input or any parse error gives fully transparent.
 */
package com.dalverix.cms.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class CommonUtils {
    public static int getColor(String rgba) {
        try {
            if(TextUtils.isEmpty(rgba)){
                return Color.parseColor("#00000000");
            }
            if (rgba.contains("#")) {
                return Color.parseColor(rgba);
            } else {
                // Drops the five-character "rgba(" prefix and the closing ")": "rgba(255,0,0,0.5)"
                // becomes "255,0,0,0.5", and alpha becomes 255 * 0.5 = 127.5, truncated to 127.
                String x = rgba.substring(5, rgba.length() - 1);
                String[] parts = x.split(",");
                int alpha = (int) (255 * Float.parseFloat(parts[3].trim()));
                int red = Integer.parseInt(parts[0].trim());
                int green = Integer.parseInt(parts[1].trim());
                int blue = Integer.parseInt(parts[2].trim());
                return Color.argb(alpha, red, green, blue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Color.parseColor("#00000000");
        }
    }
}

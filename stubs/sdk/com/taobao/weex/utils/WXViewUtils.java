/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.utils;

import android.content.res.Resources;

/** Weex sizes are given against a view port width (750 by default) and scaled to the screen width. */
public class WXViewUtils {
    public static final int DEFAULT_WIDTH = 750;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getRealPxByWidth(float pxValue, int customViewport) {
        if (Float.isNaN(pxValue)) {
            return pxValue;
        }
        float real = pxValue * getScreenWidth() / (customViewport > 0 ? customViewport : DEFAULT_WIDTH);
        return real > 0.005f && real < 1 ? 1 : (float) Math.rint(real);
    }

    public static int getRealPxByWidth2(float pxValue, int customViewport) {
        return (int) getRealPxByWidth(pxValue, customViewport);
    }

    public static float getWebPxByWidth(float pxValue, int customViewport) {
        if (pxValue < -1.9999 && pxValue > -2.005) {
            return Float.NaN;
        }
        return pxValue * (customViewport > 0 ? customViewport : DEFAULT_WIDTH) / getScreenWidth();
    }

    public static float getWeexPxByReal(float pxValue) {
        return getWeexPxByReal(pxValue, DEFAULT_WIDTH);
    }

    public static float getWeexPxByReal(float pxValue, int customViewport) {
        return pxValue * customViewport / getScreenWidth();
    }
}

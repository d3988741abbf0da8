package com.dalverix.library.framework.utils;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dipToPx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int pxToDip(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}

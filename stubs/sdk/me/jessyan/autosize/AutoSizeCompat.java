// STAND-IN for AndroidAutoSize (me.jessyan:autosize 1.x), not served: only the members the app calls. It
// adapts nothing: the screens keep the density the system gives.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
    }

    public static void cancelAdapt(Resources resources) {
    }
}

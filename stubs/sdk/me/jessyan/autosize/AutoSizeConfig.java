// STAND-IN for AndroidAutoSize (me.jessyan:autosize 1.x), not served: only the members the app calls. It
// adapts nothing: the screens keep the density the system gives.
package me.jessyan.autosize;

import android.content.res.Resources;

import me.jessyan.autosize.external.ExternalAdaptManager;

public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;
    private final ExternalAdaptManager mExternalAdaptManager = new ExternalAdaptManager();

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return mExternalAdaptManager;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

package com.bravolin.app.pack_age.tinker;

/**
 * Whether the app is in the background (no started activity), kept by UILifecycleCallback; a patch result
 * restarts the process only then (SampleResultService).
 */
public class TinkerUtil {
    private static volatile boolean background = false;

    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }
}

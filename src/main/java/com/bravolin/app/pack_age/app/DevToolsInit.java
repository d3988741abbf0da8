/*
 * Takes the Application but does nothing with it, so calling init has no effect.
 */
package com.bravolin.app.pack_age.app;

import android.app.Application;

public class DevToolsInit {
    public static void init(Application application) {
    }
}

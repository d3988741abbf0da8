package com.bravolin.app.pack_age;

import com.bravolin.app.pack_age.app.ZXApplication;
import com.dalverix.library.hostconfig.StubHostConfig;

/**
 * The app's Application, pointed at the stand-in server first: the host config the app reads at start is the
 * one the server serves (StubHostConfig), so every Domain-Name call goes to 127.0.0.1.
 */
public class StubServerApp extends ZXApplication {
    @Override
    public void onCreate() {
        StubHostConfig.install(this);
        super.onCreate();
    }
}

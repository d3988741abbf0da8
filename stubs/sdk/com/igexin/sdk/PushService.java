// STAND-IN for the Getui push SDK: the SDK's long-running push service (the app subclasses it). Nothing runs
// in it here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

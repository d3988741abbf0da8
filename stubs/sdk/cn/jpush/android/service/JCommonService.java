// STAND-IN for JPush cn.jpush.android (push server and native jcore, not served): the service JPush binds
// its core to. Here it does no work: it only lets the app's subclasses be declared and started.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Keeps one androidx LocalBroadcastManager, built from the application context, and passes each
 * call on to it unchanged, so broadcasts stay inside the process. Only the context given to the
 * first getInstance is used; later contexts are ignored.
 */
package com.bravolin.app.pack_age.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * In-app broadcasts of the push receiver: the work is done by androidx's LocalBroadcastManager.
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager sInstance;
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager mManager;

    private LocalBroadcastManager(Context context) {
        // The application context keeps the singleton from holding on to an Activity.
        mManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(context);
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mManager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // This returns true when at least one registered receiver matched. The receivers run later
        // on the main thread, not inside this call.
        return mManager.sendBroadcast(intent);
    }
}

package com.dalverix.sdk.lxim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the online customer-service chat: the chat page's intent, with its user and follow data, is
 * started from the caller's context (as a new task when that context is not a page).
 */
public class CustomerServiceManager {

    private static volatile CustomerServiceManager sInstance;

    private CustomerServiceManager() {
    }

    public static CustomerServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (CustomerServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new CustomerServiceManager();
                }
            }
        }
        return sInstance;
    }

    public void submit(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

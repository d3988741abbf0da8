/*
 * Holds the process-wide push setup: install creates the one instance and initialises the push
 * SDK, and subscribePush registers the single listener that AccIntentService forwards to.
 */
package com.dalverix.sdk.getui;

import android.content.Context;

import com.dalverix.sdk.getui.interfaces.INotificationMessage;
import com.igexin.sdk.PushManager;

public class GTInstall {

    /**
     * 单例
     */
    private static volatile GTInstall sInstance;

    private INotificationMessage notificationMessage;

    private GTInstall(Context context, boolean debug) {
        //初始化个推sdk
        PushManager.getInstance().initialize(context);
    }

    /**
     * Double-checked locking on the volatile field lets only the first call initialise the SDK;
     * later calls, even with other arguments, do nothing.
     */
    public static void install(Context context, boolean isDebug) {
        if (sInstance == null) {
            synchronized (GTInstall.class) {
                if (sInstance == null) {
                    sInstance = new GTInstall(context, isDebug);
                }
            }
        }
    }

    public static GTInstall getsInstance() {
        if (sInstance == null) {
            throw new NullPointerException("please install first");
        }
        return sInstance;
    }

    INotificationMessage getNotificationMessage() {
        if (notificationMessage == null) {
            throw new NullPointerException("please subscribePush first");
        }
        return notificationMessage;
    }

    /**
     * 数据监听
     *
     * @param notificationMessage 数据监听
     */
    public void subscribePush(INotificationMessage notificationMessage) {
        // Only one listener is ever kept: a second call throws, even with the same object, and
        // there is no way to unsubscribe.
        if (this.notificationMessage == null) {
            this.notificationMessage = notificationMessage;
        } else {
            throw new IllegalArgumentException("Already subscribed, no need to repeat");
        }
    }

}

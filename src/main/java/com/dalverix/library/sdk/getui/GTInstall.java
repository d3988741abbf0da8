/*
 * Lazily creates one process-wide instance that starts the Getui SDK with AccPushService and
 * registers AccIntentService for its callbacks. The instance also holds the single subscriber that
 * AccIntentService relays events to. Call install first, then subscribePush on getsInstance();
 * until both have run, getsInstance or getNotificationMessage throws.
 */
package com.dalverix.library.sdk.getui;

import android.content.Context;

import com.dalverix.library.sdk.getui.interfaces.INotificationMessage;
import com.igexin.sdk.PushManager;

public class GTInstall {

    /**
     * volatile lets the double-checked locking in install publish a fully built instance to other
     * threads.
     */
    private static volatile GTInstall sInstance;

    private INotificationMessage notificationMessage;

    private GTInstall(Context context){
        PushManager.getInstance().initialize(context.getApplicationContext(),AccPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), AccIntentService.class);

    }

    /**
     * 初始化
     * @param ctx
     */
    public static void install(Context ctx){
        // Once an instance exists, later calls do nothing, whatever context they pass.
        if(sInstance == null){
            synchronized (GTInstall.class){
                if(sInstance == null){
                    sInstance = new GTInstall(ctx);
                }
            }
        }
    }

    public static GTInstall getsInstance() {
        if(sInstance == null){
            throw new NullPointerException("please install first");
        }
        return sInstance;
    }

    INotificationMessage getNotificationMessage() {
        if(notificationMessage == null){
            throw new NullPointerException("please subscribePush first");
        }
        return notificationMessage;
    }

    /**
     * 订阅消息
     * @param notificationMessage
     */
    public void subscribePush(INotificationMessage notificationMessage) {
        // After a non-null subscriber is set, every further call throws; passing null leaves the
        // slot empty, so a later call can still subscribe.
        if(this.notificationMessage != null){
            throw new IllegalArgumentException("Already subscribed, no need to repeat");
        }
        this.notificationMessage = notificationMessage;
    }
}

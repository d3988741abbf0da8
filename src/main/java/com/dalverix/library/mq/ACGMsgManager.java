/*
 * Routes messages from any sender to each registered subscriber whose message type matches, and
 * returns how many subscribers took them. One lazily created instance owns the list of
 * subscribers, and the adapters add to it through subscribe. Cancelling takes two steps: a
 * subscriber is first flagged, then this object, posted to the UI thread as a Runnable, removes
 * the flagged entries. init hooks activity destruction, which cancels every subscriber of that
 * page id, and network changes, which are sent out as messages.
 */
package com.dalverix.library.mq;

import android.app.Activity;
import android.text.TextUtils;

import com.dalverix.library.mq.subscriber.BaseSubscriber;
import com.dalverix.library.mq.utils.ACGMsgUtils;
import com.dalverix.library.mq.utils.CommonMsgUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息中心
 *
 */
public class ACGMsgManager implements Runnable {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ACGMsgManager sManager;
    /**
     * Copy-on-write lets sendMessage, unSubscribe and run loop over a snapshot while other threads
     * add or remove subscribers, without a ConcurrentModificationException.
     */
    private final List<BaseSubscriber> mSubscribers = new CopyOnWriteArrayList<>();

    private ACGMsgManager() {
        //默认空实现
    }

    public static ACGMsgManager getInstance() {
        if (sManager == null) {
            synchronized (ACGMsgManager.class) {
                if (sManager == null) {
                    sManager = new ACGMsgManager();
                }
            }
        }
        return sManager;
    }

    /**
     * 初始化一些数据，如添加一些回调
     */
    public void init() {

        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // The activity's toString is the same page id the native adapter stores, so
                // destroying a page cancels that page's subscriptions.
                unSubscribeByPageId(activity.toString());
            }
        });

        // 添加网络监听回调
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                CommonMsgUtils.sendNetworkDisconnectionToMQ();
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                CommonMsgUtils.sendNetworkConnectedToMQ(networkType.name());
            }
        });

    }

    /**
     * Example: three subscribers of type "a", one already cancelled, give a count of 2; a null or
     * empty msgType gives 0.
     */
    public int sendMessage(String msgType, Object msgObj) {
        if (TextUtils.isEmpty(msgType)) {
            return 0;
        }

        // Converted once, before the loop, so every matching subscriber receives the same string.
        String msgStr = convertMsgObjToStr(msgObj);

        int count = 0;
        for (BaseSubscriber subscriber : mSubscribers) {
            if (TextUtils.equals(subscriber.getMsgType(), msgType)) {
                // 去消费消息，有些订阅者可能因为特殊原因不会消费（已经取消订阅）
                if (subscriber.consumeMessage(msgStr)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * 把消息对象转为str类型
     */
    private String convertMsgObjToStr(Object msgObj) {
        // A null payload is delivered as an empty string, not as null.
        if (msgObj == null) {
            return "";
        }
        if (msgObj instanceof String) {
            return (String) msgObj;
        } else {
            // Any non-String object reaches subscribers as Gson JSON.
            return GsonUtils.toJson(msgObj);
        }
    }

    /**
     * No duplicate check is made, so a subscriber added twice receives each matching message
     * twice.
     */
    public void subscribe(BaseSubscriber subscriber) {
        if (subscriber == null) {
            return;
        }

        // 把这个订阅者记录下来
        mSubscribers.add(subscriber);
    }

    /**
     * 取消订阅
     *
     * @param pageId  页面id
     * @param msgType 消息类型
     * @param msgId   消息id
     */
    public void unSubscribe(String pageId, String msgType, String msgId) {
        // Built the same way as in the BaseSubscriber constructor; an empty msgId matches only
        // subscribers that were registered without an id.
        String signatureStr = ACGMsgUtils.generateSubscriberSignature(pageId, msgType, msgId);

        for (BaseSubscriber subscriber : mSubscribers) {
            if (TextUtils.equals(signatureStr, subscriber.getSubscriberSignatureStr())) {
                subscriber.setCancelSubscribe();
            }
        }

        // Removal is deferred to run on the UI thread. Until then, flagged subscribers already
        // refuse messages through their isCancelSubscribe check.
        ThreadUtils.runOnUiThread(this);
    }

    /**
     * 通过页面id来批量删除订阅者
     *
     * @param pageId 页面id
     */
    public void unSubscribeByPageId(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        for (BaseSubscriber subscriber : mSubscribers) {
            if (TextUtils.equals(pageId, subscriber.getPageId())) {
                if (!subscriber.isCancelSubscribe()) {
                    // 还没取消订阅，那么这个就是页面销毁了但是还没取消订阅的情况了
                    subscriber.setCancelSubscribe();
                }
            }
        }

        ThreadUtils.runOnUiThread(this);
    }

    @Override
    public void run() {
        for (BaseSubscriber subscriber : mSubscribers) {
            // Also drops once-only subscribers that flagged themselves in consumeMessage.
            if (subscriber.isCancelSubscribe()) {
                mSubscribers.remove(subscriber);
            }
        }
    }
}

// STAND-IN for the in-house event wrapper com.sunday.eventbus (SDEventManager, SDBaseEvent, SDEventObserver), a module
// that is on no registry: an event is a tag (an EnumEventTag ordinal) with optional data, delivered to each
// registered observer through the onEvent* methods of its thread mode, as EventBus 2 named them.
package com.sunday.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SDEventManager {
    private static final List<SDEventObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private SDEventManager() {
    }

    public static void register(Object observer) {
        if (observer instanceof SDEventObserver && !OBSERVERS.contains(observer)) {
            OBSERVERS.add((SDEventObserver) observer);
        }
    }

    public static void unregister(Object observer) {
        OBSERVERS.remove(observer);
    }

    public static void post(int tagInt) {
        post(new SDBaseEvent(null, tagInt));
    }

    public static void post(Object data, int tagInt) {
        post(new SDBaseEvent(data, tagInt));
    }

    public static void post(SDBaseEvent event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Handler main = new Handler(Looper.getMainLooper());
        for (SDEventObserver observer : OBSERVERS) {
            deliver(() -> observer.onEvent(event));
            if (onMain) {
                deliver(() -> observer.onEventMainThread(event));
                BACKGROUND.execute(() -> deliver(() -> observer.onEventBackgroundThread(event)));
            } else {
                main.post(() -> deliver(() -> observer.onEventMainThread(event)));
                deliver(() -> observer.onEventBackgroundThread(event));
            }
            BACKGROUND.execute(() -> deliver(() -> observer.onEventAsync(event)));
        }
    }

    /** As EventBus does: an observer that throws is logged, and the others still get the event. */
    private static void deliver(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            Log.e("SDEventManager", "observer failed on an event", e);
        }
    }
}

// STAND-IN for the Getui push SDK (native, talks to the Getui push server, not served). initialize() makes the
// device's client id (kept in the app's preferences) and reports it to the registered GTIntentService;
// bindAlias and setTag answer through onReceiveCommandResult. Messages reach the app through
// deliverTransmit / deliverNotification (what the push server does on a device), which call the registered
// service on the main thread, as the SDK does.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_stand_in";

    private Context appContext;
    private Class<? extends GTIntentService> serviceClass;
    private String alias;
    private final List<String> tags = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        appContext = context.getApplicationContext();
        final String cid = getClientid(context);
        dispatch(service -> service.onReceiveClientId(appContext, cid));
        dispatch(service -> service.onReceiveOnlineState(appContext, true));
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        initialize(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        appContext = context.getApplicationContext();
        serviceClass = service;
        if (isInitialized()) {
            final String cid = getClientid(context);
            dispatch(s -> s.onReceiveClientId(appContext, cid));
        }
    }

    private boolean isInitialized() {
        return appContext != null && appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("cid");
    }

    /** The client id of this install: made on first use, then kept. */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        final BindAliasCmdMessage answer = new BindAliasCmdMessage(String.valueOf(System.nanoTime()), "0");
        answer.setClientId(getClientid(context));
        dispatch(service -> service.onReceiveCommandResult(appContext, answer));
        return true;
    }

    public int setTag(Context context, Tag[] tagArray, String sn) {
        tags.clear();
        for (Tag tag : tagArray) {
            tags.add(tag.getName());
        }
        final SetTagCmdMessage answer = new SetTagCmdMessage(sn, "0");
        answer.setClientId(getClientid(context));
        dispatch(service -> service.onReceiveCommandResult(appContext, answer));
        return 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    public String getAlias() {
        return alias;
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    /** A pass-through message from the push server. */
    public void deliverTransmit(GTTransmitMessage message) {
        dispatch(service -> service.onReceiveMessageData(appContext, message));
    }

    /** A notification from the push server: it arrives, and when clicked is true the user taps it. */
    public void deliverNotification(GTNotificationMessage message, boolean clicked) {
        dispatch(service -> service.onNotificationMessageArrived(appContext, message));
        if (clicked) {
            dispatch(service -> service.onNotificationMessageClicked(appContext, message));
        }
    }

    private interface Call {
        void on(GTIntentService service);
    }

    private void dispatch(Call call) {
        if (serviceClass == null || appContext == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                call.on(serviceClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

}

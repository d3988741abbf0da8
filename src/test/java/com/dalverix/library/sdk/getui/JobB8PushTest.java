/*
 * Installs the push SDK and subscribes a Recorder that logs each INotificationMessage callback in
 * order. The test checks the client id callback, then an alias binding answered through
 * IBindCallBack. It then hands PushManager a pass-through message and a notification and idles the
 * main looper after each step, since the callbacks arrive through it.
 */
package com.dalverix.library.sdk.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalverix.library.sdk.getui.api.GTApiService;
import com.dalverix.library.sdk.getui.bean.AccMessageInfo;
import com.dalverix.library.sdk.getui.bean.AccPenetrateInfo;
import com.dalverix.library.sdk.getui.interfaces.INotificationMessage;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * B8: the push install reports the device's client id to the subscribed listener, an alias binding is
 * answered through the intent service, and a pass-through message and a notification (arrival, then
 * click) reach the listener as the app's beans.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB8PushTest {

    /**
     * Keeps the last client id, payload and clicked message. events lists every callback in
     * arrival order.
     */
    static final class Recorder implements INotificationMessage {
        final List<String> events = new ArrayList<>();
        String cid;
        AccPenetrateInfo data;
        AccMessageInfo clicked;

        @Override
        public void onReceiveMessageData(AccPenetrateInfo penetrateInfo) {
            data = penetrateInfo;
            events.add("data");
        }

        @Override
        public void onReceiveOnlineState(boolean online) {
            // The online state is only logged. No assertion reads it.
            events.add("online=" + online);
        }

        @Override
        public void onReceiveClientId(String id) {
            cid = id;
            events.add("cid");
        }

        @Override
        public void onNotificationMessageArrived(AccMessageInfo message) {
            events.add("arrived:" + message.getTitle());
        }

        @Override
        public void onNotificationMessageClicked(AccMessageInfo message) {
            clicked = message;
            events.add("clicked:" + message.getTitle());
        }
    }

    @Test
    public void jobB8InstallBindArrivalAndClick() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        GTInstall.install(app);
        GTInstall.getsInstance().subscribePush(recorder);
        // Idling runs the posted callbacks, so the client id has reached the Recorder before the
        // check.
        ShadowLooper.idleMainLooper();
        // The reported id must equal the id PushManager gives for this app.
        assertEquals(PushManager.getInstance().getClientid(app), recorder.cid);

        // A one-element array lets the anonymous callback set the result from inside its method.
        boolean[] bound = new boolean[1];
        GTApiService.getInstance().bindAlias(app, "user-42", new GTApiService.IBindCallBack() {
            @Override
            public void bindSuccess() {
                bound[0] = true;
            }

            @Override
            public void bindFail() {
            }
        });
        // The binding answer arrives through the main looper, so it is idled before the flag is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue("alias binding not answered", bound[0]);

        GTTransmitMessage transmit = new GTTransmitMessage();
        transmit.setTaskId("task-1");
        transmit.setMessageId("msg-1");
        // The payload is UTF-8 bytes of a JSON object, compared byte for byte after delivery.
        transmit.setPayload("{\"url\":\"dc://order/detail\"}".getBytes(StandardCharsets.UTF_8));
        PushManager.getInstance().deliverTransmit(transmit);
        GTNotificationMessage note = new GTNotificationMessage();
        note.setTitle("Your order shipped");
        note.setContent("Tap to track it");
        note.setTaskId("task-2");
        // The test expects both an arrival and a click callback from this one delivery.
        PushManager.getInstance().deliverNotification(note, true);
        // One idle delivers the pass-through message and both notification callbacks.
        ShadowLooper.idleMainLooper();

        assertNotNull(recorder.data);
        assertEquals("{\"url\":\"dc://order/detail\"}", new String(recorder.data.getPayload(), StandardCharsets.UTF_8));
        // The clicked bean carries the task id and content of the delivered notification.
        assertEquals("task-2", recorder.clicked.getTaskId());
        assertEquals("Tap to track it", recorder.clicked.getContent());
        // On failure, the message shows the whole event list.
        assertTrue(recorder.events.toString(),
                recorder.events.indexOf("arrived:Your order shipped") < recorder.events.indexOf("clicked:Your order shipped"));
    }
}

/*
 * Runs the scale SDK under Robolectric with Bluetooth switched on and a fresh shared BleTransport
 * into which each test puts one scale. Each test then calls startConn on the manager and advances
 * the paused main looper with idle(). The Recorder listener writes events, decoded data payloads
 * and raw history strings into three lists, and the assertions read those lists. When a stable
 * reading arrives, the Recorder gives a profile to every active device, and only after that does a
 * result payload come back.
 */
package com.quanolin.vtble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.quanolin.vtble.ble.BleTransport;
import com.quanolin.vtble.ble.StandInScale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The scale SDK as SMDDeviceInterface drives it: a wanted scale is connected when it shows up; a broadcast
 * scale's settled weight asks for the profile and then comes back with its body composition; a connected
 * scale's offline records come back as history.
 */
@RunWith(RobolectricTestRunner.class)
public class VTDeviceManagerTest {
    /**
     * The same model bytes are given to both scales.
     */
    private static final byte[] MODEL = {0x01, 0x08, 0x33, 0x5E};

    /**
     * JUnit builds a new test instance for each test method, so these lists start empty in every
     * test.
     */
    private final List<JSONObject> data = new ArrayList<>();
    private final List<String> history = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private VTDeviceManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter must report enabled before startBle runs.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BleTransport.get() returns one shared object, so it is reset before the manager starts,
        // and each test adds its own scale after this.
        BleTransport.get().reset();
        manager = VTDeviceManager.getInstance();
        manager.setKey("YOUR_APP_KEY");
        manager.setDeviceManagerListener(new Recorder());
        manager.startBle(app);
        // Runs whatever startBle posted to the main looper before the test body starts.
        idle();
    }

    @Test
    public void broadcastScaleGivesCompositionForTheProfile() throws Exception {
        StandInScale scale = new StandInScale(StandInScale.Kind.BROADCAST, "A4:C1:38:00:40:04", "BT983", MODEL, "0");
        BleTransport.get().addScale(scale);
        idle();
        manager.startConn("A4:C1:38:00:40:04");
        idle();
        // The Recorder attaches the scale listener at this event, so without it no data would
        // reach the lists.
        assertTrue(events.contains("serviceDiscovered A4:C1:38:00:40:04"));

        // The 500 passed here is the rValue that is checked below.
        scale.weigh(70.0, 500);
        idle();
        JSONObject result = null;
        // Keeps the details of the last CODE_RESULT payload and skips the stable and other codes.
        for (JSONObject json : data) {
            if (json.getInt("code") == VTDeviceScale.CODE_RESULT) {
                result = json.getJSONObject("details");
            }
        }
        assertNotNull("a final result after the profile was given", result);
        assertEquals(70.0, result.getDouble("weight"), 0.001);
        assertEquals(500, result.getInt("rValue"));
        assertEquals(0, result.getInt("errorCode"));
        assertEquals(1002, result.getInt("calcType"));
        // The BMI comes from the profile's 175 cm height: 70 / (1.75 × 1.75) = 22.857, which is
        // within 0.01 of 22.86.
        assertEquals(22.86, result.getDouble("bmi"), 0.01);
        assertEquals("A4:C1:38:00:40:04", result.getJSONObject("deviceInfo").getString("deviceMac"));
    }

    @Test
    public void gattScaleSendsItsOfflineRecords() throws Exception {
        // about an hour ago, at a second whose low byte (the frame's byte 1) is 0
        long utc = (System.currentTimeMillis() / 1000L - 3600) & ~0xFFL;
        // Clearing the low 8 bits rounds utc down to a multiple of 256 seconds, which is up to 255
        // s earlier than an hour ago; for example 1000000 & ~0xFF gives 999936.
        StandInScale scale = new StandInScale(StandInScale.Kind.GATT, "A4:C1:38:00:50:05", "BT983", MODEL, "0")
                .addOfflineRecord(68.25, 480, utc);
        BleTransport.get().addScale(scale);
        idle();
        manager.startConn("A4:C1:38:00:50:05");
        // Allows up to 10 idle rounds of 2 s each, so at most 20 s of looper time, and stops as
        // soon as a history callback arrives.
        for (int i = 0; i < 10 && history.isEmpty(); i++) {
            idle();
        }

        assertEquals(1, history.size());
        JSONArray records = new JSONObject(history.get(0)).getJSONArray("result");
        assertEquals(1, records.length());
        assertEquals(68.25, records.getJSONObject(0).getDouble("weight"), 0.001);
        assertEquals(utc, records.getJSONObject(0).getLong("time"));
        // After sending, the scale is expected to hold no offline records.
        assertEquals(0, scale.offlineRecordCount());
    }

    /**
     * Advances the main looper 40 times by 50 ms, 2 s in total, so delayed tasks fall due at their
     * own times and tasks posted during one step run in a later step.
     */
    private static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * A single scaleListener instance is shared by every device that reaches service discovery.
     */
    private final class Recorder implements VTDeviceManager.VTDeviceManagerListener {
        private final VTDeviceScale.VTDeviceScaleListener scaleListener = new VTDeviceScale.VTDeviceScaleListener() {
            @Override
            public void onDataAvailable(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    data.add(json);
                    // Gender 0 makes the body-fat shadow take its male branch, and the 175 cm
                    // height gives the BMI that is asserted above.
                    if (json.getInt("code") == VTDeviceScale.CODE_STABLE) {
                        JSONObject user = new JSONObject().put("age", 30).put("height", 175).put("gender", 0);
                        for (VTDevice device : manager.getActiveDeviceList()) {
                            ((VTDeviceScale) device).setmUserInfo(user);
                        }
                    }
                } catch (Exception e) {
                    // Rethrown as an AssertionError so that a payload that cannot be parsed fails
                    // the test instead of being lost.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onHistoryResponse(int status, String result) {
                history.add(result);
            }
        };

        @Override
        public void onInited() {
            events.add("inited");
        }

        @Override
        public void onDeviceDiscovered(VTDevice device, int rssi) {
        }

        @Override
        public void onDeviceConnected(VTDevice device) {
            events.add("connected " + device.getAddress());
        }

        @Override
        public void onDeviceDisconnected(VTDevice device) {
        }

        @Override
        public void onDeviceServiceDiscovered(VTDevice device) {
            events.add("serviceDiscovered " + device.getAddress());
            ((VTDeviceScale) device).setScaleDataListener(scaleListener);
        }

        @Override
        public void onScanStop() {
        }

        @Override
        public void onScanTimeOut() {
        }

        @Override
        public void onDeviceAdvDiscovered(VTDevice device) {
        }

        @Override
        public void onBleStatusChange(boolean enabled) {
        }

        @Override
        public void onFailed(String msg) {
            events.add("failed " + msg);
        }
    }
}

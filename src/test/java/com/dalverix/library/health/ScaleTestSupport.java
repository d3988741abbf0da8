package com.dalverix.library.health;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.dalverix.library.network.StubNetworkAccess;
import com.dalverix.library.x5webview.manager.H5TxDataManager;
import com.quanolin.vtble.ble.BleTransport;
import com.quanolin.vtble.ble.StandInScale;

import android.os.Looper;

import java.time.Duration;

import java.util.concurrent.Callable;

/** Test support: the app's network start, Bluetooth on with its permissions, and an empty "air". */
final class ScaleTestSupport {
    static final byte[] MODEL_BT983 = {0x01, 0x08, 0x33, 0x5E};

    private ScaleTestSupport() {
    }

    static Application start() {
        Application app = StubNetworkAccess.start();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleTransport.get().reset();
        return app;
    }

    static StandInScale gattScale(String mac) {
        return new StandInScale(StandInScale.Kind.GATT, mac, "BT983", MODEL_BT983, "0");
    }

    static StandInScale broadcastScale(String mac) {
        return new StandInScale(StandInScale.Kind.BROADCAST, mac, "BT983", MODEL_BT983, "0");
    }

    /** The family member the H5 page has chosen (the member the weights are uploaded for). */
    static void chooseMember(Application app, String memberId) {
        H5TxDataManager.getInstance().init(app);
        H5TxDataManager.getInstance().h5TxPutValueToDisk("currentFamilyMember", "{\"id\":\"" + memberId + "\"}");
    }

    /**
     * Runs the main looper 50 ms of its clock at a time (and lets the io threads answer) until the condition
     * holds, at most 10 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}

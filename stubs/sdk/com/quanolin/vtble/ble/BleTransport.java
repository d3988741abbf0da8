// Stand-in for the Bluetooth LE transport under the scale vendor's SDK (radio scanning, GATT
// connections, characteristic writes and notifications): a device, so a plain stand-in. The "air"
// holds the StandInScale objects a test or the start command puts in range; a scale advertises when
// it is added and whenever it is given a reading, and a connected GATT scale sends notifications.
package com.quanolin.vtble.ble;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BleTransport {

    /** Receives every advertisement heard while listening. */
    public interface AdvListener {
        void onAdvertisement(String mac, String name, int rssi, byte[] modelId, int frameType, byte[] frame, boolean connectable);
    }

    /** Receives the events of GATT connections. */
    public interface GattListener {
        void onConnected(String mac);

        void onDisconnected(String mac);

        void onNotify(String mac, String characteristic, byte[] data);
    }

    private static final BleTransport INSTANCE = new BleTransport();

    private final Map<String, StandInScale> inRange = new LinkedHashMap<>();
    private final Map<String, GattListener> connections = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdvListener advListener;

    public static BleTransport get() {
        return INSTANCE;
    }

    /** Puts a scale in range; it advertises at once. */
    public synchronized void addScale(StandInScale scale) {
        inRange.put(scale.getMac(), scale);
        scale.attach(this);
        advertise(scale);
    }

    /** Takes a scale out of range; a connection to it drops. */
    public synchronized void removeScale(String mac) {
        StandInScale scale = inRange.remove(mac);
        if (scale != null) {
            scale.attach(null);
        }
        GattListener listener = connections.remove(mac);
        if (listener != null) {
            post(() -> listener.onDisconnected(mac));
        }
    }

    /** Takes every scale out of range (their connections drop); the listener stays. */
    public synchronized void reset() {
        for (String mac : new ArrayList<>(inRange.keySet())) {
            removeScale(mac);
        }
    }

    public synchronized List<StandInScale> scalesInRange() {
        return new ArrayList<>(inRange.values());
    }

    /** Listens to advertisements; the scales in range advertise once more to the new listener. */
    public synchronized void startListening(AdvListener listener) {
        this.advListener = listener;
        for (StandInScale scale : inRange.values()) {
            advertise(scale);
        }
    }

    public synchronized void stopListening() {
        this.advListener = null;
    }

    /** Connects to a GATT scale in range; false when it is not in range or not connectable. */
    public synchronized boolean connect(String mac, GattListener listener) {
        StandInScale scale = inRange.get(mac);
        if (scale == null || !scale.isConnectable()) {
            return false;
        }
        connections.put(mac, listener);
        post(() -> {
            listener.onConnected(mac);
            scale.onConnected();
        });
        return true;
    }

    public synchronized void disconnect(String mac) {
        GattListener listener = connections.remove(mac);
        if (listener != null) {
            post(() -> listener.onDisconnected(mac));
        }
    }

    public synchronized boolean isConnected(String mac) {
        return connections.containsKey(mac);
    }

    /** A write to a characteristic of a connected scale. */
    public synchronized void write(String mac, String characteristic, byte[] data) {
        StandInScale scale = inRange.get(mac);
        if (scale != null && connections.containsKey(mac)) {
            post(() -> scale.onWrite(characteristic, data));
        }
    }

    synchronized void advertise(StandInScale scale) {
        AdvListener listener = advListener;
        if (listener == null || !inRange.containsKey(scale.getMac())) {
            return;
        }
        byte[] frame = scale.advertisementFrame();
        int type = scale.advertisementType();
        post(() -> listener.onAdvertisement(scale.getMac(), scale.getName(), scale.getRssi(),
                scale.getModelId(), type, frame, scale.isConnectable()));
    }

    synchronized void notifyFrom(StandInScale scale, String characteristic, byte[] data) {
        GattListener listener = connections.get(scale.getMac());
        if (listener != null) {
            post(() -> listener.onNotify(scale.getMac(), characteristic, data));
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}

/*
 * Holds one manager per process that turns each advertisement heard through BleTransport into a
 * scale object, reports it during a scan, and connects the scales the app asks for. Three maps
 * share the state: devices holds every scale seen, wanted holds the MACs to connect (from
 * startConn and addHistoryDevice), and active holds the connected scales. startBle must pass its
 * Bluetooth and key checks before startScan does anything. Connectable scales become active
 * through the GATT callbacks in connect; broadcast scales become active at once, and their later
 * frames are reported from onAdvertisement.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import body.metrics.BodyCalculator;

import com.quanolin.vtble.ble.BleTransport;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scale SDK's manager: starts Bluetooth, scans for the model identifiers asked for, makes the
 * scale object that fits each scale (from its advertisement) and keeps the connections the app
 * asks for. A scale the app wants to connect to that is not in range yet is connected when it
 * shows up. Readings go from the scale objects straight to their VTDeviceScaleListener.
 */
public class VTDeviceManager {

    /** What the manager reports; every method is called on the main thread. */
    public interface VTDeviceManagerListener {
        /**
         * Sent by startBle only after both the Bluetooth check and the key check pass.
         */
        void onInited();

        /**
         * Sent only while a scan runs and the scale passes both the model list and the scan
         * config.
         */
        void onDeviceDiscovered(VTDevice device, int rssi);

        void onDeviceConnected(VTDevice device);

        void onDeviceDisconnected(VTDevice device);

        /**
         * Sent right after onDeviceConnected, for connectable and broadcast scales alike.
         */
        void onDeviceServiceDiscovered(VTDevice device);

        /**
         * Sent only when stopScan finds a scan still running.
         */
        void onScanStop();

        void onScanTimeOut();

        void onDeviceAdvDiscovered(VTDevice device);

        void onBleStatusChange(boolean enabled);

        /**
         * The message is the JSON built by failure, except for the plain "no sdk key".
         */
        void onFailed(String msg);
    }

    /** Advertisement frame types of the broadcast scales. */
    static final int FRAME_LENOVO = 0x0E;
    static final int FRAME_WISE = 0x0F;
    static final int FRAME_KDL8 = 0x37;

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built manager.
     */
    private static volatile VTDeviceManager instance;
    private static boolean debug;

    /**
     * Bound to the main looper; it runs scanTimeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String key;
    private VTDeviceManagerListener listener;
    private boolean inited;
    /**
     * Gates onDeviceDiscovered; scanTimeout and stopScan clear it.
     */
    private boolean scanning;
    private boolean mpTest;
    private ScanConfig scanConfig;
    /**
     * An empty list lets every model through.
     */
    private List<VTModelIdentifier> scanModels = new ArrayList<>();
    /** Every scale seen, by MAC. */
    private final Map<String, VTDeviceScale> devices = new HashMap<>();
    /** The MACs the app asked to connect to, with the model identifier known for each. */
    private final Map<String, VTModelIdentifier> wanted = new LinkedHashMap<>();
    /**
     * The names given to addHistoryDevice, used when an advertisement carries no name.
     */
    private final Map<String, String> wantedNames = new HashMap<>();
    /** Connected scales, by MAC. */
    private final Map<String, VTDeviceScale> active = new LinkedHashMap<>();

    /**
     * Clears only the flag and reports; listening through BleTransport carries on, so wanted
     * scales still connect.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            scanning = false;
            if (listener != null) {
                listener.onScanTimeOut();
            }
        }
    };

    public static VTDeviceManager getInstance() {
        if (instance == null) {
            synchronized (VTDeviceManager.class) {
                // Checked again under the lock so that two threads racing here create only one
                // manager.
                if (instance == null) {
                    instance = new VTDeviceManager();
                }
            }
        }
        return instance;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        VTDeviceManager.debug = debug;
    }

    /** The SDK key of the app. */
    public void setKey(String key) {
        this.key = key;
    }

    public void setDeviceManagerListener(VTDeviceManagerListener listener) {
        this.listener = listener;
    }

    /** Starts listening to the radio; onInited once Bluetooth is on, onBleStatusChange(false) otherwise. */
    public void startBle(Context context) {
        // The application context, when there is one, is kept so the long-lived manager does not
        // hold the caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!checkBleAvailable()) {
            if (listener != null) {
                listener.onBleStatusChange(false);
            }
            return;
        }
        // The key is checked only after Bluetooth, so with the radio off the app gets
        // onBleStatusChange(false) and not onFailed.
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onFailed("no sdk key");
            }
            return;
        }
        inited = true;
        BleTransport.get().startListening(this::onAdvertisement);
        if (listener != null) {
            listener.onInited();
        }
    }

    public boolean isInit() {
        return inited;
    }

    public boolean checkBleAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setScanConfig(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
    }

    /** Reports the scales of the given models for timeoutSeconds; onScanTimeOut at the end. */
    public void startScan(int timeoutSeconds, ArrayList<VTModelIdentifier> models) {
        if (!inited) {
            return;
        }
        // A copy, so later changes to the caller's list do not change the filter; null becomes the
        // empty list, which means every model.
        scanModels = models == null ? new ArrayList<>() : new ArrayList<>(models);
        scanning = true;
        // Cancels an earlier timeout so a restarted scan runs its full time; 10 seconds posts the
        // callback after 10000 ms, computed in long arithmetic.
        handler.removeCallbacks(scanTimeout);
        handler.postDelayed(scanTimeout, timeoutSeconds * 1000L);
        BleTransport.get().startListening(this::onAdvertisement);
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        // After a timeout the flag is already false, so stopScan then reports nothing.
        if (scanning) {
            scanning = false;
            if (listener != null) {
                listener.onScanStop();
            }
        }
    }

    /** Connects to the scale now when it is in range, else as soon as it shows up. */
    public void startConn(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        // An existing entry keeps its identifier; a scale not seen yet is stored with null.
        if (!wanted.containsKey(mac)) {
            VTDeviceScale known = devices.get(mac);
            wanted.put(mac, known == null ? null : known.getModelIdentifer());
        }
        if (active.containsKey(mac)) {
            return;
        }
        VTDeviceScale device = devices.get(mac);
        // The MAC stays in wanted after this failure, so onAdvertisement connects the scale once
        // it shows up.
        if (device == null) {
            if (listener != null) {
                listener.onFailed(failure(mac, "device not found"));
            }
            return;
        }
        connect(device);
    }

    /** A scale bound earlier: it is connected when it shows up, with this model. */
    public void addHistoryDevice(String mac, String model, VTModelIdentifier identifier) {
        wanted.put(mac, identifier);
        wantedNames.put(mac, model);
    }

    public void disconnect(String mac) {
        // Removed from wanted first, so a later advertisement does not connect the scale again.
        wanted.remove(mac);
        wantedNames.remove(mac);
        VTDeviceScale device = active.remove(mac);
        BleTransport.get().disconnect(mac);
        if (device != null) {
            device.setMeasureEnabled(false);
            // Clearing the cache lets the same settled weight be reported again after a reconnect.
            ScaleCache.getInstance().remove(mac);
            if (listener != null) {
                listener.onDeviceDisconnected(device);
            }
        }
    }

    public void disconnectAll() {
        // Copies of the key sets, since disconnect changes the maps; the second loop covers active
        // scales no longer in wanted.
        for (String mac : new ArrayList<>(wanted.keySet())) {
            disconnect(mac);
        }
        for (String mac : new ArrayList<>(active.keySet())) {
            disconnect(mac);
        }
    }

    public List<VTDevice> getActiveDeviceList() {
        return new ArrayList<>(active.values());
    }

    public boolean isMPTest() {
        return mpTest;
    }

    public void setMPTest(boolean mpTest) {
        this.mpTest = mpTest;
    }

    /**
     * The calculator code stored for the scale's model in the "vtblesp" preferences, or -10000 when
     * none is stored (the scale classes then use their own default).
     */
    public int getCacheCalcType(VTDeviceScale device) {
        if (context == null || device.getModelIdentifer() == null) {
            return -10000;
        }
        return BodyCalculator.loadTypeCode(context, device.getModelIdentifer().toString());
    }

    private void onAdvertisement(String mac, String name, int rssi, byte[] modelId, int frameType, byte[] frame,
                                 boolean connectable) {
        VTModelIdentifier identifier = VTModelIdentifier.fromBytes(modelId);
        VTDeviceScale known = devices.get(mac);
        VTDeviceScale device = createDevice(mac, frameType, frame, connectable, known);
        if (device == null) {
            return;
        }
        device.setModelIdentifer(identifier);
        device.setName(name != null ? name : wantedNames.get(mac));
        device.setRssi(rssi);
        // A different object means a broadcast frame built a new one; the serial number, listener
        // and profile are carried over so the app's listener and profile still apply.
        if (known != null && known != device) {
            // a broadcast scale: each frame makes a new reading object that keeps the scale's state
            device.setSn(known.getSn());
            device.setScaleDataListener(known.getScaleDataListener());
            device.mUserInfo = known.mUserInfo;
        }
        devices.put(mac, device);

        if (scanning && listener != null && (scanModels.isEmpty() || scanModels.contains(identifier))
                && matchesScanConfig(mac, device.getName(), rssi)) {
            listener.onDeviceDiscovered(device, rssi);
        }
        // An active broadcast scale's entry is replaced by the new object and its reading
        // reported; an active connectable scale is left alone, its data arrives through onNotify.
        if (active.containsKey(mac)) {
            if (!connectable) {
                active.put(mac, device);
                device.setMeasureEnabled(true);
                // A KDL8 object gathers packets, so it reports what it has; the other frame types
                // publish the frame they were made from.
                if (frameType == FRAME_KDL8) {
                    device.reportResult();
                } else {
                    device.publishResult();
                }
            }
        } else if (wanted.containsKey(mac)) {
            // For a connectable scale already connected, connect returns without doing anything.
            connect(device);
        }
    }

    /** The scan config's filters: a MAC or name given must match, an RSSI given (below 0) is the weakest taken. */
    private boolean matchesScanConfig(String mac, String name, int rssi) {
        if (scanConfig == null) {
            return true;
        }
        if (!TextUtils.isEmpty(scanConfig.getMac()) && !scanConfig.getMac().equalsIgnoreCase(mac)) {
            return false;
        }
        if (!TextUtils.isEmpty(scanConfig.getDeviceName()) && !scanConfig.getDeviceName().equals(name)) {
            return false;
        }
        // An RSSI of 0 or above turns the filter off; with -70, a scale at -65 passes and one at
        // -80 does not.
        return scanConfig.getRssi() >= 0 || rssi >= scanConfig.getRssi();
    }

    private VTDeviceScale createDevice(String mac, int frameType, byte[] frame, boolean connectable, VTDeviceScale known) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        // The known scale's BluetoothDevice is reused, so only a new MAC asks the adapter for one.
        BluetoothDevice btDevice = known != null ? known.getBtDevice() : adapter.getRemoteDevice(mac);
        if (connectable) {
            // A connectable scale keeps one object across advertisements, so its connection state
            // stays on it.
            return known != null ? known : new VTBodyScale(btDevice, context);
        }
        AdvertisementData data = new AdvertisementData(frameType, frame);
        switch (frameType) {
            case FRAME_LENOVO:
                return new LenovoScale(btDevice, context, data);
            case FRAME_WISE:
                return new WiseScale(btDevice, context, data);
            case FRAME_KDL8:
                // A known KDL8 object is reused so packets from several frames build up on one
                // object; a new one takes its model identifier from the frame bytes.
                BodyScaleDevice kdl8 = known instanceof BodyScaleDevice ? (BodyScaleDevice) known
                        : new BodyScaleDevice(btDevice, context, VTModelIdentifier.fromBytes(frame));
                kdl8.onPacketReceived(data);
                return kdl8;
            default:
                // Frame types not handled give null, and onAdvertisement then drops the
                // advertisement.
                return null;
        }
    }

    private void connect(VTDeviceScale device) {
        String mac = device.getAddress();
        if (device instanceof VTBodyScale) {
            // Avoids a second connection when an advertisement arrives for a scale already
            // connected.
            if (BleTransport.get().isConnected(mac)) {
                return;
            }
            boolean started = BleTransport.get().connect(mac, new BleTransport.GattListener() {
                @Override
                public void onConnected(String address) {
                    // Looked up in devices, since the scale is not active yet; an unknown address
                    // is ignored.
                    VTDeviceScale scale = devices.get(address);
                    if (scale == null) {
                        return;
                    }
                    active.put(address, scale);
                    scale.setMeasureEnabled(true);
                    if (listener != null) {
                        listener.onDeviceConnected(scale);
                        listener.onDeviceServiceDiscovered(scale);
                    }
                    // Called after the listener has heard of the connection; it enables
                    // notifications and writes the time.
                    scale.onServicesDiscovered();
                }

                @Override
                public void onDisconnected(String address) {
                    // The MAC stays in wanted, so the scale is connected again when it next
                    // advertises.
                    VTDeviceScale scale = active.remove(address);
                    if (scale != null) {
                        scale.setMeasureEnabled(false);
                        if (listener != null) {
                            listener.onDeviceDisconnected(scale);
                        }
                    }
                }

                @Override
                public void onNotify(String address, String characteristic, byte[] data) {
                    // Notifications from scales that are not active are dropped.
                    VTDeviceScale scale = active.get(address);
                    if (scale != null) {
                        scale.dataChangedNotify(address, characteristic, data);
                    }
                }
            });
            // Only a connect that could not be started is reported here.
            if (!started && listener != null) {
                listener.onFailed(failure(mac, "connect failed"));
            }
            return;
        }
        // a broadcast scale has no connection: its frames are taken from now on
        active.put(mac, device);
        // From now on each frame of this scale reaches the active branch of onAdvertisement and is
        // reported.
        device.setMeasureEnabled(true);
        if (listener != null) {
            listener.onDeviceConnected(device);
            listener.onDeviceServiceDiscovered(device);
        }
    }

    /**
     * Builds {"result": mac, "msg": msg}; a JSONException is only printed, and the string is
     * returned with whatever was put.
     */
    private static String failure(String mac, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", mac);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

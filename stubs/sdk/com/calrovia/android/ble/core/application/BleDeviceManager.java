// Stand-in for the calrovia fat-scale BLE SDK's manager (vendor SDK over a device; its core is not in
// the tree). It keeps the bonded MACs, reports the scales put in range with putInRange to a search,
// binds them, reports connection changes of bonded scales in range and passes on the weighings a
// scale in range is given (weigh).
package com.calrovia.android.ble.core.application;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrovia.android.ble.core.aggregate.Peripheral;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.factory.PeripheralFactory;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.ble.device.fatscale.model.WeightMeasureData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BleDeviceManager {

    public interface SearchCallback {
        void onSearchResult(DeviceInfo deviceInfo);
    }

    private static final BleDeviceManager INSTANCE = new BleDeviceManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DeviceInfo> inRange = new LinkedHashMap<>();
    private final Set<String> bonded = new LinkedHashSet<>();
    private final List<ConnectionStateReceiver> receivers = new ArrayList<>();
    private Consumer<AbstractMeasureData> measureConsumer;
    private SearchCallback searchCallback;
    private boolean initialized;
    private boolean debug;
    private boolean userDisconnect;
    private final Map<String, Peripheral> peripherals = new LinkedHashMap<>();

    public static BleDeviceManager getDefaultManager() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appKey, String userId, boolean autoConnect, List<String> bondedMacs,
                     Consumer<AbstractMeasureData> consumer) {
        this.measureConsumer = consumer;
        ApplicationContext.context = context == null ? null : context.getApplicationContext();
        ApplicationContext.put("appId", appKey);
        ApplicationContext.put("userId", userId);
        if (bondedMacs != null) {
            bonded.addAll(bondedMacs);
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void registerConnectionStatusReceiver(ConnectionStateReceiver receiver) {
        receivers.add(receiver);
    }

    public void search(int timeoutMillis, SearchCallback callback) {
        searchCallback = callback;
        for (DeviceInfo info : new ArrayList<>(inRange.values())) {
            handler.post(() -> {
                if (searchCallback != null) {
                    searchCallback.onSearchResult(info);
                }
            });
        }
        handler.postDelayed(this::stopSearch, timeoutMillis);
    }

    public void stopSearch() {
        searchCallback = null;
    }

    public void bind(DeviceInfo deviceInfo, BindReceiver receiver) {
        boolean found = deviceInfo != null && inRange.containsKey(deviceInfo.getMac());
        if (found) {
            bonded.add(deviceInfo.getMac());
            handler.post(receiver::onReceiveDeviceIdRequest);
        }
        handler.post(() -> receiver.onReceiveBindState(found ? BindState.BIND_SUCCESS : BindState.DEVICE_NOT_FOUND));
        if (found) {
            connectBondedDevices();
        }
    }

    public void inputDeviceId(String mac, String deviceId) {
        DeviceInfo info = inRange.get(mac);
        if (info != null) {
            info.setDeviceId(deviceId);
        }
    }

    /** Unbinds by device id or MAC; false when no bonded scale has it. */
    public boolean unBind(String deviceIdOrMac) {
        for (String mac : new ArrayList<>(bonded)) {
            DeviceInfo info = inRange.get(mac);
            String id = info == null ? null : info.getDeviceId();
            if (mac.equals(deviceIdOrMac) || deviceIdOrMac.equals(id) || mac.replace(":", "").equals(deviceIdOrMac)) {
                bonded.remove(mac);
                changeState(mac, ConnectionState.DISCONNECTED);
                return true;
            }
        }
        return false;
    }

    public void releaseResource() {
        bonded.clear();
        searchCallback = null;
    }

    public void updateConfig(String mac, AbstractConfig config, Consumer<ConfigStatus> consumer) {
        ConfigStatus status = bonded.contains(mac) && inRange.containsKey(mac) ? ConfigStatus.SUCCESS : ConfigStatus.NOT_CONNECTED;
        handler.post(() -> {
            try {
                consumer.accept(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public List<DeviceInfo> getBondedDeviceInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        for (String mac : bonded) {
            DeviceInfo info = inRange.get(mac);
            list.add(info != null ? info : new DeviceInfo(mac, null, "FatScale", null, 0));
        }
        return list;
    }

    public void addBondedMac(String mac) {
        bonded.add(mac);
    }

    public void connectBondedDevices() {
        userDisconnect = false;
        for (String mac : bonded) {
            if (inRange.containsKey(mac)) {
                changeState(mac, ConnectionState.CONNECTED);
            }
        }
    }

    /** The Bluetooth adapter is going off: the disconnects that follow are the user's. */
    public void markUserDisconnect() {
        userDisconnect = true;
    }

    /** The peripheral of a MAC (made of the registered device types on first use); null when none fits. */
    public Peripheral getPeripheral(String mac) {
        Peripheral peripheral = peripherals.get(mac);
        if (peripheral == null) {
            peripheral = PeripheralFactory.create(mac);
            if (peripheral != null) {
                peripherals.put(mac, peripheral);
            }
        }
        return peripheral;
    }

    public Map<String, Peripheral> getPeripheral() {
        return peripherals;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    // the stand-in's own controls: the "air"

    /** Puts a scale in range; a running search reports it. */
    public void putInRange(DeviceInfo deviceInfo) {
        inRange.put(deviceInfo.getMac(), deviceInfo);
        if (searchCallback != null) {
            handler.post(() -> {
                if (searchCallback != null) {
                    searchCallback.onSearchResult(deviceInfo);
                }
            });
        }
    }

    /** A bonded scale in range is weighed on: the record goes to the measurement consumer. */
    public void weigh(String mac, double weightKg, double resistance, long utcSeconds, int remainCount) {
        DeviceInfo info = inRange.get(mac);
        if (info == null || !bonded.contains(mac) || measureConsumer == null) {
            return;
        }
        WeightMeasureData data = new WeightMeasureData(weightKg, resistance, utcSeconds, remainCount, false);
        data.setDeviceInfo(info);
        handler.post(() -> {
            try {
                measureConsumer.accept(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void changeState(String mac, ConnectionState state) {
        for (ConnectionStateReceiver receiver : new ArrayList<>(receivers)) {
            handler.post(() -> receiver.onConnectionStateChange(mac, state));
        }
    }
}

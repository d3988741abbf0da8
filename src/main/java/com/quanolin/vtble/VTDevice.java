package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quanolin.vtble.ble.BleTransport;

/**
 * A scale the SDK has seen: its Bluetooth device, advertised name, model identifier and serial
 * number, and the GATT operations the scale classes use. Notifications and reads of the connected
 * scale come back through dataChangedNotify and dataReadNotify.
 */
public class VTDevice {
    private final BluetoothDevice btDevice;
    protected final Context mContext;
    private VTModelIdentifier modelIdentifier;
    private String name;
    private String sn;
    private int rssi;

    public VTDevice(BluetoothDevice btDevice, Context context) {
        this.btDevice = btDevice;
        this.mContext = context;
    }

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    public String getAddress() {
        return btDevice.getAddress();
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getRssi() {
        return rssi;
    }

    void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public VTModelIdentifier getModelIdentifer() {
        return modelIdentifier;
    }

    public void setModelIdentifer(VTModelIdentifier modelIdentifier) {
        this.modelIdentifier = modelIdentifier;
    }

    public void enableNotification(String serviceUuid, String characteristicUuid, boolean enable) {
        // notifications of a connected scale always reach dataChangedNotify
    }

    public void writeCharacteristicWithQueue(String serviceUuid, String characteristicUuid, byte[] data, boolean withResponse) {
        BleTransport.get().write(getAddress(), characteristicUuid, data);
    }

    public void readCharacteristic(String serviceUuid, String characteristicUuid) {
        // the scales answer reads with a notification
    }

    public void dataChangedNotify(String deviceAddress, String notifyUUID, byte[] data) {
    }

    public void dataReadNotify(String deviceAddress, String notifyUUID, byte[] data) {
    }
}

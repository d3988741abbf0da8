// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): one BLE
// peripheral (a scale) of a device type, with its info, connection state and the layer its frames
// are written through. There is no radio here: connect() marks it connected.
package com.calrovia.android.ble.core.aggregate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.ServiceSpec;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.concurrent.CountDownLatch;

public abstract class Peripheral<T> {
    protected DeviceInfo deviceInfo;
    protected ConnectionState connectionState = ConnectionState.DISCONNECTED;
    private BluetoothDevice bluetoothDevice;
    private DeviceSource deviceSource = DeviceSource.SCANNED_DEVICE;
    private final PeripheralLayer layer = new PeripheralLayer();

    public Peripheral(ScanResult scanResult) {
        this(scanResult.getDevice(), scanResult.getRssi(),
                scanResult.getScanRecord() != null ? scanResult.getScanRecord().getBytes() : null);
    }

    public Peripheral(String address) {
        deviceInfo = new DeviceInfo(address, null, getClass().getSimpleName(), null, 0);
        deviceInfo.setProtocolType(getProtocolType());
    }

    public Peripheral(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        this.bluetoothDevice = bluetoothDevice;
        deviceInfo = new DeviceInfo(bluetoothDevice.getAddress(), bluetoothDevice.getName(), getClass().getSimpleName(), null, rssi);
        deviceInfo.setProtocolType(getProtocolType());
    }

    public abstract ServiceSpec getService();

    public String getProtocolType() {
        return null;
    }

    public boolean isAllowAutoConnect() {
        return true;
    }

    /** Called once a notification descriptor of the device was written. */
    protected void afterDescriptorWrite(BluetoothGattDescriptor descriptor) {
    }

    public void updateConfig(AbstractConfig config, CountDownLatch countDownLatch) {
    }

    public void connect() {
        connectionState = ConnectionState.CONNECTED;
    }

    public String getId() {
        return deviceInfo.getMac();
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setDeviceSource(DeviceSource deviceSource) {
        this.deviceSource = deviceSource;
    }

    public PeripheralLayer getlLayer() {
        return layer;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Peripheral && getId() != null && getId().equals(((Peripheral<?>) o).getId());
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }
}

/*
 * Represents a scale of protocol type "A6" on top of the core Peripheral and uses the PROTOCOL
 * service spec. Besides config writes and a registration step after descriptor writes, it offers
 * Wi-Fi calls to scan, connect, query status and reset, and each call fires a WifiCommand action.
 * These calls store callback consumers in fields that WifiCommand's response handlers read back
 * later, so the most recently stored consumer receives the results. The connect and status calls
 * share one consumer field.
 */
package com.calrovia.android.ble.device.fatscale.protocol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.aggregate.Peripheral;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.log.BleLog;
import com.calrovia.android.ble.core.log.LogCategory;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.ServiceSpec;
import com.calrovia.android.ble.core.serializer.action.CommandAction;
import com.calrovia.android.ble.device.fatscale.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.device.fatscale.model.wifi.res.WifiInfo;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

public class WifiScaleDevice extends Peripheral<ChildScale> {
    @Override
    public ServiceSpec getService() {
        return GattService.PROTOCOL;
    }

    /**
     * scanWifi sets this and the scan-response handler reads it; it stays null until a scan has
     * been started while connected.
     */
    private Consumer<WifiInfo> wifiInfoConsumer;
    /**
     * configWifi and getWifiConnectStatus share this field, and both the connect and the status
     * responses read it; each call overwrites the previous consumer.
     */
    private Consumer<WifiConnectState> wifiConnectStateConsumer;

    public WifiScaleDevice(ScanResult scanResult) {
        super(scanResult);
    }

    public WifiScaleDevice(String address) {
        super(address);
    }

    public WifiScaleDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        super(bluetoothDevice, rssi, scanRecord);
    }

    @Override
    protected void afterDescriptorWrite(BluetoothGattDescriptor descriptor) {
        BleLog.e(LogCategory.BLE, "afterDescriptorWrit");
        // Any register status other than 1 starts device-id registration, and no payload is passed
        // to the action.
        if (deviceInfo.getRegisterStatus() != 1) {
            BleLog.i(LogCategory.NOR, getId(), "no device id, start registry");
            ScaleCommand.DEVICE_REGISTE_DEVICE_ID.getAction().doAction(null, this);
        }
    }


    @Override
    public boolean isAllowAutoConnect() {
        return false;
    }

    @Override
    public String getProtocolType() {
        return "A6";
    }

    @Override
    public void updateConfig(AbstractConfig bundle, CountDownLatch countDownLatch) {
        ScaleTypeF typeC = new ScaleTypeF();
        // The bundle's command must be a ScaleCommand, or the cast throws before any write.
        typeC.setCommand((ScaleCommand) bundle.getCommand());
        typeC.wrapBytes(bundle.createBuffer());
        typeC.setAckFrame(false);
        // Goes through writeValue with the caller's latch, not the Wi-Fi write path that
        // WifiCommand uses.
        getlLayer().writeValue(typeC, countDownLatch);
    }


    public void scanWifi(Consumer<WifiInfo> wifiInfoConsumer) {
        // When not connected the call does nothing: no consumer is stored and no frame is sent.
        if (connectionState == ConnectionState.CONNECTED) {
            // The consumer is stored before the request goes out so that the scan-response handler
            // can find it.
            this.wifiInfoConsumer = wifiInfoConsumer;
            CommandAction action = WifiCommand.PDU_TYPE_CMD_SCAN_REQ.getAction();
            if (action != null) {
                action.doAction(null, this);
            }
        }
    }



    /**
     * Unlike scanWifi, this method sends whatever the connection state is.
     */
    public void configWifi(byte[] macData, String ssid, int status, Consumer<WifiConnectState> wifiConnectStateConsumer) {
        this.wifiConnectStateConsumer = wifiConnectStateConsumer;
        // the SSID length is counted in encoded bytes, not in characters
        byte[] ssidBytes = ssid.getBytes();
        // The buffer is sized for a 6-byte macData: a 4-byte header, 6 bytes, a status byte, an
        // SSID length byte, then the SSID. For the SSID "home" that gives 16 bytes and a length
        // field of 4 + 4 + 4 = 12, which covers everything after the header, so the header reads
        // 01 00 0C 00. A longer macData throws BufferOverflowException. Only the low 8 bits of
        // status and of the SSID byte count are kept.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + 6 + 1 + 1 + ssidBytes.length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) WifiCommand.PDU_TYPE_CMD_CONNECT_REQ.getCommandValue()).putShort((short) ((ssidBytes.length + 4 + 4)))
                .put(macData)
                .put(((byte) status))
                .put(((byte) ssidBytes.length))
                .put(ssidBytes);
        ScaleTypeF fc = new ScaleTypeF();
        fc.setPayload(byteBuffer.array());
        CommandAction commandAction = WifiCommand.PDU_TYPE_CMD_CONNECT_REQ.getAction();
        if (commandAction != null) {
            commandAction.doAction(fc, this);
        }

    }

    private byte[] validationCode;
    private ScaleCommand.AuthInit authInitForA6;
    private int bpSyncUserNo;

    /**
     * Replaces any consumer that configWifi set, so the next connect or status response goes to
     * this one.
     */
    public void getWifiConnectStatus(Consumer<WifiConnectState> wifiConnectStateConsumer) {
        this.wifiConnectStateConsumer = wifiConnectStateConsumer;
        CommandAction commandAction = WifiCommand.PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS.getAction();
        if (commandAction != null) {
            commandAction.doAction(null, this);
        }
    }


    /**
     * Registers no consumer, since the reset response constant has no handler.
     */
    public void resetWifi() {
        CommandAction commandAction = WifiCommand.PDU_TYPE_RESET_WIFI_REQ.getAction();
        if (commandAction != null) {
            commandAction.doAction(null, this);
        }
    }

    public byte[] getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(byte[] validationCode) {
        this.validationCode = validationCode;
    }

    public ScaleCommand.AuthInit getAuthInitForA6() {
        return authInitForA6;
    }

    public void setAuthInitForA6(ScaleCommand.AuthInit authInitForA6) {
        this.authInitForA6 = authInitForA6;
    }

    /**
     * WifiCommand's scan-response handler reads this; while it is null, scan results are decoded
     * and discarded.
     */
    public Consumer<WifiInfo> getWifiInfoConsumer() {
        return wifiInfoConsumer;
    }

    public Consumer<WifiConnectState> getWifiConnectStateConsumer() {
        return wifiConnectStateConsumer;
    }

    public int getBpSyncUserNo() {
        return bpSyncUserNo;
    }

    public void setBpSyncUserNo(int bpSyncUserNo) {
        this.bpSyncUserNo = bpSyncUserNo;
    }
}

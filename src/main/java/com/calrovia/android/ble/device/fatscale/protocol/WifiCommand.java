/*
 * Maps the scale's Wi-Fi provisioning exchange onto enum constants keyed by a 16-bit command
 * value. The request constants build a little-endian frame of a u16 command type, a u16 length and
 * any parameters. They wrap it in a ScaleTypeF and send it through the device's link layer, and
 * WifiScaleDevice's Wi-Fi methods trigger them. The response constants override process, decode
 * the body into a WifiInfo and pass the result to a consumer stored on WifiScaleDevice. fromCmd
 * maps a command value back to its constant. Apart from getCommandValue, the enum-level defaults
 * return null or 0 or do nothing.
 */
package com.calrovia.android.ble.device.fatscale.protocol;

import com.calrovia.android.ble.core.log.BleLog;
import com.calrovia.android.ble.core.log.LogCategory;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.CommandAction;
import com.calrovia.android.ble.device.fatscale.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.device.fatscale.model.wifi.res.WifiInfo;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public enum WifiCommand implements Command<WifiScaleDevice, ScaleTypeF> {

    /**
     * fromCmd returns this when no other constant matches; it has neither an action nor a handler.
     */
    UNKNOWN(-1),
    PDU_TYPE_CMD_SCAN_REQ(0x00) { // Platform to Module (PTM)

        @Override
        public CommandAction<WifiScaleDevice> getAction() {
            return (obj, protocol) -> {
                //2 O u16 0: Command Type (Platform To Device)
                //2 O u16 2: Length (2)
                //then two parameter bytes: 0x01, 0x02

                ByteBuffer byteBuffer = ByteBuffer.allocate(2 + 2 + 1 + 1).order(ByteOrder.LITTLE_ENDIAN)
                        .putShort((short) WifiCommand.PDU_TYPE_CMD_SCAN_REQ.getCommandValue())
                        .putShort((short) 2)
                        .put(((byte) 0x01))
                        .put(((byte) 0x02));
                // For command value 0 the six bytes come out as 00 00 02 00 01 02: the type and
                // the length in little-endian order, then the two parameter bytes.
                ScaleTypeF fc = new ScaleTypeF();
                fc.setAckFrame(false);
                fc.setPayload(byteBuffer.array());
                fc.setAckFrame(false);
                // Sent on the link layer's Wi-Fi write path, not through writeValue, which
                // WifiScaleDevice.updateConfig uses for config frames.
                protocol.getlLayer().writeValueForWifiCharacteristics(fc);
            };
        }
    },
    PDU_TYPE_CMD_CONNECT_REQ(0x01) { // Platform to Module (PTM)

        @Override
        public CommandAction<WifiScaleDevice> getAction() {
            // obj must be a ScaleTypeF, or the cast throws ClassCastException before anything is
            // written.
            return (obj, protocol) -> {
                // the frame is built by WifiScaleDevice.configWifi and sent as it is
                protocol.getlLayer().writeValueForWifiCharacteristics((ScaleTypeF) obj);
            };
        }
    },
    PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS(0x06) { // Platform to Module (PTM)
        @Override
        public CommandAction<WifiScaleDevice> getAction() {
            return (obj, protocol) -> {
                // 2 O u16 0: Command Type (Platform To Device)
                // 2 O u16 2: Length:0
                ByteBuffer byteBuffer =
                        ByteBuffer.allocate(2 + 2).order(ByteOrder.LITTLE_ENDIAN)
                                .putShort((short) PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS.getCommandValue())
                                .putShort((short) 0);
                // The frame is a header only, 06 00 00 00, with a zero length field because the
                // status request carries no parameters.
                ScaleTypeF fc = new ScaleTypeF();
                fc.setAckFrame(false);
                fc.setPayload(byteBuffer.array());
                fc.setAckFrame(false);
                protocol.getlLayer().writeValueForWifiCharacteristics(fc);
            };
        }
    },
    PDU_TYPE_RESET_WIFI_REQ(0x07) { // Platform to Module (PTM)
        @Override
        public CommandAction<WifiScaleDevice> getAction() {
            return (obj, protocol) -> {
                // 2 O u16 0: Command Type (Platform To Device)
                // 2 O u16 2: Length:0
                ByteBuffer byteBuffer =
                        ByteBuffer.allocate(2 + 2).order(ByteOrder.LITTLE_ENDIAN)
                                .putShort((short) PDU_TYPE_RESET_WIFI_REQ.getCommandValue())
                                .putShort((short) 0);
                // The frame has the same header-only shape as the status request: 07 00 00 00.
                ScaleTypeF fc = new ScaleTypeF();
                fc.setAckFrame(false);
                fc.setPayload(byteBuffer.array());
                fc.setAckFrame(false);
                protocol.getlLayer().writeValueForWifiCharacteristics(fc);
            };
        }
    },
    PDU_TYPE_EVT_SCAN_RSP(0x1000) {
        @Override
        public void process(WifiScaleDevice wifiScaleDevice, byte[] body) {
            // The body is decoded before the consumer is checked, so a response that arrives with
            // no consumer registered is parsed and then dropped.
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(body);
            Consumer<WifiInfo> wifiInfoConsumer = wifiScaleDevice.getWifiInfoConsumer();
            if (wifiInfoConsumer != null) {
                try {
                    BleLog.i(LogCategory.APP, wifiScaleDevice.getId(), "scan wifi result:" + wifiInfo.toString());
                    // The consumer is called once for each frame of this type that reaches
                    // process.
                    wifiInfoConsumer.accept(wifiInfo);
                } catch (Exception e) {
                    BleLog.e(LogCategory.NOR, wifiScaleDevice.getId(), "accept wifi info error");
                }
            }

        }
    },
    PDU_TYPE_EVT_SCAN_END(0x1001) {
        @Override
        public void process(WifiScaleDevice wifiScaleDevice, byte[] body) {
            BleLog.i(LogCategory.NOR, wifiScaleDevice.getId(), "scan wifi end");
            // This resolves to the enum-level process, which does nothing, so the scan consumer is
            // never told that the scan ended.
            super.process(wifiScaleDevice, body);
        }
    },
    PDU_TYPE_EVT_CONNECT_RSP(0x1002) {
        @Override
        public void process(WifiScaleDevice wifiScaleDevice, byte[] body) {
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(body);
            // The status response reads this same field. configWifi and getWifiConnectStatus both
            // set it, so whichever of them ran last receives this result.
            Consumer<WifiConnectState> wifiConnectStateConsumer = wifiScaleDevice.getWifiConnectStateConsumer();
            if (wifiConnectStateConsumer != null) {
                try {
                    BleLog.i(LogCategory.APP, wifiScaleDevice.getId(), "connect wifi result:" + wifiInfo.toString());
                    // Only the status part of the decoded WifiInfo is forwarded.
                    wifiConnectStateConsumer.accept(wifiInfo.getStatus());
                } catch (Exception e) {
                    BleLog.e(LogCategory.NOR, wifiScaleDevice.getId(), "connect wifi error:" + e.getMessage());
                }
            }
        }
    },
    PDU_TYPE_BLEWIFI_RSP_WIFI_STATUS(0x1007) { // Module –> Platform (MTP)
        @Override
        public void process(WifiScaleDevice wifiScaleDevice, byte[] body) {
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(body);
            // The connect response uses this same shared consumer, so a status reply reaches
            // whoever registered most recently.
            Consumer<WifiConnectState> wifiConnectStateConsumer = wifiScaleDevice.getWifiConnectStateConsumer();
            if (wifiConnectStateConsumer != null) {
                try {
                    BleLog.e(LogCategory.NOR, wifiScaleDevice.getId(), "get wifi status:" + wifiInfo.toString());
                    wifiConnectStateConsumer.accept(wifiInfo.getStatus());
                } catch (Exception e) {
                    BleLog.e(LogCategory.NOR, wifiScaleDevice.getId(), "get wifi status error:" + e.getMessage());
                }
            }
        }
    },
    /**
     * There is no override, so process and getAction fall back to the defaults: fromCmd recognises
     * a reset response but nothing acts on it.
     */
    PDU_TYPE_RESET_WIFI_RES(0x1008), // Module –> Platform (MTP)
    ;

    /**
     * fromCmd compares against this value, and no two constants share one.
     */
    int commandValue;

    @Override
    public List<AbstractMeasureData> decode(ScaleTypeF obj, WifiScaleDevice device) {
        return null;
    }

    @Override
    public int getCommandValue() {
        return this.commandValue;
    }

    /**
     * All constants report 0 here, so constants are told apart only by getCommandValue.
     */
    @Override
    public int getCommandId() {
        return 0;
    }

    WifiCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    /**
     * Linear search over values(): the first match in declaration order wins, and an unmatched
     * value such as 0x1003 yields UNKNOWN, never null.
     */
    public static WifiCommand fromCmd(int commandValue) {
        for (WifiCommand value : WifiCommand.values()) {
            if (value.commandValue == commandValue) {
                return value;
            }
        }
        return UNKNOWN;
    }

    /**
     * This is null for every constant that does not override it, which is why WifiScaleDevice
     * checks the action before calling doAction.
     */
    @Override
    public CommandAction getAction() {
        return null;
    }

    /**
     * No Wi-Fi request has a follow-up or awaited command chained after it.
     */
    @Override
    public Command getWaitCommand(WifiScaleDevice wifiScaleDevice) {
        return null;
    }

    // no-op unless a command handles its response
    public void process(WifiScaleDevice device, byte[] body) {

    }

    @Override
    public Command nextCommand(WifiScaleDevice wifiScaleDevice) {
        return null;
    }


}

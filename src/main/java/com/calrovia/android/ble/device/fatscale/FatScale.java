/*
 * Registers the fat-scale module with the shared BLE layer: a serializer for weight data and
 * WifiScaleDevice as the peripheral class, keyed by this class's simple name. It also exposes
 * Wi-Fi provisioning calls, which look up a connected peripheral by MAC address and forward the
 * request to WifiScaleDevice. Each call throws only when the device manager is not initialized;
 * every other failure is logged and, where a consumer exists, reported to it as null or UNKNOWN.
 */
package com.calrovia.android.ble.device.fatscale;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.aggregate.DeviceEntry;
import com.calrovia.android.ble.core.aggregate.Peripheral;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.factory.PeripheralFactory;
import com.calrovia.android.ble.core.log.BleLog;
import com.calrovia.android.ble.core.log.LogCategory;
import com.calrovia.android.ble.core.serializer.SerializerRegistry;
import com.calrovia.android.ble.device.fatscale.model.WeightMeasureData;
import com.calrovia.android.ble.device.fatscale.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.device.fatscale.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.device.fatscale.protocol.FatScaleConstants;
import com.calrovia.android.ble.device.fatscale.protocol.GattService;
import com.calrovia.android.ble.device.fatscale.protocol.WifiScaleDevice;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.UUID;

public class FatScale implements DeviceEntry {

    /**
     * Set only in init; every Wi-Fi method dereferences it, so init must run before any of them.
     */
    BleDeviceManager deviceManager;

    @Override
    public void init(BleDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        //初始化数据类型和解析器
        SerializerRegistry.getInstance().register(FatScaleConstants.DEVICE_A6_WEIGHT_DATA, WeightMeasureData.class);
        // The factory key is getDeviceType(), which is "FatScale" for this class, so the
        // peripheral type and the module type share one string.
        PeripheralFactory.register(getDeviceType(), WifiScaleDevice.class);

        BleLog.i(LogCategory.NOR, "fatScale module initialized");
    }

    /**
     * 扫描wifi
     *
     * @param macAddress 设备mac地址
     * @param consumer   处理周边WIFI信息
     */
    public void scanWifi(String macAddress, Consumer<WifiInfo> consumer) {
        BleLog.i(LogCategory.NOR, macAddress, "scan wifi");
        // The initialized check sits outside the try, so its IllegalStateException reaches the
        // caller, unlike the failures handled below.
        Map<String, Peripheral> map = deviceManager.getPeripheral();
        if (!deviceManager.isInitialized()) {
            throw new IllegalStateException("unInitialized");
        }
        // With no consumer there is nowhere to report a result, so nothing is scanned.
        if (consumer == null) {
            return;
        }
        try {
            // An unknown MAC is reported to the consumer as a null WifiInfo instead of an
            // exception.
            if (!map.containsKey(macAddress)) {
                consumer.accept(null);
                return;
            }
            Peripheral device = map.get(macAddress);
            // Both of these exceptions are thrown inside the try, so the catch turns them into a
            // null delivered to the consumer.
            if (device == null) {
                throw new IllegalStateException("设备不存在");
            }
            if (!(device instanceof WifiScaleDevice)) {
                throw new IllegalStateException("当前设备不支持配置WIFI");
            }
            ((WifiScaleDevice) device).scanWifi(consumer);

        } catch (Exception e) {
            // A null exception message is logged as "NPE".
            BleLog.e(LogCategory.NOR, macAddress, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            // The consumer is called a second time here, and anything it throws is only logged, so
            // this method never ends in an exception after the initialized check.
            try {
                consumer.accept(null);
            } catch (Exception e1) {
                BleLog.e(LogCategory.NOR, macAddress, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * 配置WIFI
     *
     * @param macAddress 蓝牙mac地址
     * @param psd 密码
     * @param bssid wifi的mac地址
     * @param secType 状态
     * @param consumer 处理结果信息
     */
    public void configWifi(String macAddress, String psd, byte[] bssid, int secType, Consumer<WifiConnectState> consumer) {
        // 不在日志中输出明文密码
        BleLog.i(LogCategory.NOR, macAddress, "config wifi, password = " + "******" + ", bassid = " + bssid + "status = " + secType);
        // The bssid array is concatenated with its default toString, so the log shows an array
        // reference, not its bytes.
        Map<String, Peripheral> map = deviceManager.getPeripheral();
        if (!deviceManager.isInitialized()) {
            throw new IllegalStateException("unInitialized");
        }
        if (consumer == null) {
            return;
        }
        try {
            if (!map.containsKey(macAddress)) {
                consumer.accept(WifiConnectState.UNKNOWN);
                return;
            }
            Peripheral device = map.get(macAddress);
            // There is no type check here: a device of another type throws ClassCastException, a
            // null entry throws NullPointerException, and the catch turns both into UNKNOWN.
            WifiScaleDevice scaleDevice = (WifiScaleDevice) device;
            // WifiScaleDevice takes bssid before the password, in a different order from this
            // method's parameters.
            scaleDevice.configWifi(bssid, psd, secType, consumer);

        } catch (Exception e) {
            BleLog.e(LogCategory.NOR, macAddress, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(WifiConnectState.UNKNOWN);
            } catch (Exception e1) {
                BleLog.e(LogCategory.NOR, macAddress, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }


    /**
     * 获取wifi连接信息
     *
     * @param macAddress 蓝牙mac地址
     * @param consumer 处理结果
     */
    public void getWifiConnectStatus(String macAddress, Consumer<WifiConnectState> consumer) {
        BleLog.i(LogCategory.NOR, macAddress, "get wifi connect status");
        Map<String, Peripheral> map = deviceManager.getPeripheral();
        if (!deviceManager.isInitialized()) {
            throw new IllegalStateException("unInitialized");
        }
        if (consumer == null) {
            return;
        }
        try {
            if (!map.containsKey(macAddress)) {
                consumer.accept(WifiConnectState.UNKNOWN);
                return;
            }
            Peripheral device = map.get(macAddress);
            // Same unchecked cast as configWifi: a wrong device type or a null entry ends as
            // UNKNOWN through the catch.
            WifiScaleDevice scaleDevice = (WifiScaleDevice) device;
            scaleDevice.getWifiConnectStatus(consumer);

        } catch (Exception e) {
            BleLog.e(LogCategory.NOR, macAddress, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(WifiConnectState.UNKNOWN);
            } catch (Exception e1) {
                BleLog.e(LogCategory.NOR, macAddress, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * 重置WIFI
     *
     * @param macAddress 蓝牙mac地址
     */
    public void resetWifi(String macAddress) {
        // There is no consumer here: an unknown MAC returns quietly, and other failures are only
        // logged.
        BleLog.i(LogCategory.NOR, macAddress, "reset wifi");
        Map<String, Peripheral> map = deviceManager.getPeripheral();
        if (!deviceManager.isInitialized()) {
            throw new IllegalStateException("unInitialized");
        }
        try {
            if (!map.containsKey(macAddress)) {
                return;
            }
            Peripheral device = map.get(macAddress);
            WifiScaleDevice scaleDevice = (WifiScaleDevice) device;
            scaleDevice.resetWifi();

        } catch (Exception e) {
            BleLog.e(LogCategory.NOR, macAddress, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
    }


    /**
     * 获取模块类型
     *
     * @return 类型
     */
    @Override
    public String getDeviceType() {
        // Uses the runtime class, so a subclass would report and register under its own simple
        // name.
        return this.getClass().getSimpleName();
    }

    /**
     * 获取该模块关注指定服务的广播
     *
     * @return 关注广播
     */
    @Override
    public UUID getService() {
        // Returns the UUID of the protocol service that this module watches for in broadcasts.
        return GattService.PROTOCOL.getUuid();
    }


    /**
     * Only logs; the registrations made in init are not undone here.
     */
    @Override
    public void destroy() {
        BleLog.i(LogCategory.NOR, "fatScale module destroy");
    }
}

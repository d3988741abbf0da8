/*
 * Contract that each health device backend implements: initialisation with bound devices,
 * scanning, binding and unbinding, measuring, and flow log handling. The two type constants
 * identify which backend getDeviceType reports.
 */
package com.dalverix.library.health.device;

import com.dalverix.library.health.device.bean.DCDeviceInfo;
import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.dalverix.library.health.device.callback.IBindResultCallback;
import com.dalverix.library.health.device.callback.ISearchResultCallback;

import java.util.List;

public interface IDeviceInterface {
    /** 莱新设备type */
    public static final String DEVICE_TYPE_LE_XIN = "1";
    /** 松和 */
    public static final String DEVICE_TYPE_SMD = "2";

    /**
     * 初始化
     */
    void init(List<StartMeasureInfo.BindDevicesDTO> list);

    /**
     * 开始配网
     */
    void startSearchDevice(List<StartMeasureInfo.BindDevicesDTO> boundDevicesList, ISearchResultCallback callback);

    /**
     * 配网
     */
    void bindDevice(final DCDeviceInfo deviceInfo, IBindResultCallback bindCallback);

    /**
     * 取消配网
     */
    boolean unbindDevice(String mac);
    /**
     * Removes every bound device, whereas unbindDevice targets one MAC address.
     */
    void unbindAllDevice();
    void stopScan();

    /**
     * 蓝牙是否打开
     */
    boolean isBluetoothEnabled();

    /**
     * 开始称重
     */
    void startMeasure(List<StartMeasureInfo.BindDevicesDTO> list);

    /**
     * 端记日志上传
     */
    void reportFlowLog();

    /**
     * Accepts one log message; LeXinLogHandle feeds it JSON log records.
     */
    void appendLog(String msg);

    boolean isInit();

    String getDeviceType();
}

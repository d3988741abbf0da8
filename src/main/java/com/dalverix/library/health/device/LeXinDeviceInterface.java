/*
 * Connects the host's device interface to a BLE SDK for scales whose sdkSource is "1". init starts
 * the SDK with the bound MACs and registers a reading consumer and a connection listener.
 * startSearchDevice, bindDevice and startMeasure drive searching, binding and connecting, and
 * receiverData routes weight readings to IMeasureResult. A final reading newer than the last
 * startMeasure call is reported live; other readings are buffered and later sent as one offline
 * batch. Every step appends to the shared flowLog, which reportFlowLog uploads with SDK and
 * permission state and then empties.
 */
package com.dalverix.library.health.device;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.health.HealthDeviceManager;
import com.dalverix.library.health.callback.IConnectStatusCallback;
import com.dalverix.library.health.callback.IMeasureResult;
import com.dalverix.library.health.device.bean.ConnectStatusInfo;
import com.dalverix.library.health.device.bean.DCDeviceInfo;
import com.dalverix.library.health.device.bean.DynamicMeasureResult;
import com.dalverix.library.health.device.bean.LeXinHealthDeviceInfo;
import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.dalverix.library.health.device.callback.IBindResultCallback;
import com.dalverix.library.health.device.callback.ISearchResultCallback;
import com.dalverix.library.health.utils.BluetoothUtils;
import com.dalverix.library.health.utils.LocationUtils;
import com.dalverix.library.health.utils.LogUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.calrovia.android.ble.core.application.BindReceiver;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.ConnectionStateReceiver;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.ble.device.fatscale.model.WeightMeasureData;
import com.calrovia.android.ble.device.fatscale.model.config.WeightUnitConfig;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter from IDeviceInterface to the calrovia BLE SDK for sdkSource "1" scales. It buffers a
 * flow log that is uploaded through reportFlowLog.
 */
public class LeXinDeviceInterface implements IDeviceInterface {

    /**
     * Receives dynamic readings, the live final result, and offline batches from receiverData.
     */
    private IMeasureResult mIMeasureResult;
    /**
     * Told of every connection change, with status 1 for CONNECTED and 0 for any other state.
     */
    private IConnectStatusCallback mConnectStatusCallback;

    public final static String FLOW_LOG = "ACGHardwareSupport-LZScale";
    /**
     * Written from SDK callbacks and from UI-thread runnables; StringBuffer's synchronized methods
     * keep the appends from interleaving mid-call.
     */
    private StringBuffer flowLog = new StringBuffer();
    private Context mContext; //上下文
    private static final String TAG = "AAAA" + "=====";
    private static final String LE_XIN_APP_KEY = "YOUR_LEXIN_APP_KEY"; //appKey
    /**
     * Set only by startSearchDevice; while it is null, isBoundDevice treats every MAC as unbound.
     */
    private List<StartMeasureInfo.BindDevicesDTO> mBoundDevicesList; // 已绑定的设备列表

    /**
     * Collects final readings that are not treated as live, until the scale reports no remaining
     * records; it is only touched inside UI-thread runnables.
     */
    private ArrayList<MeasureResultInfo> historyMeasureData = new ArrayList<>(); // 记录历史测量数据
    /**
     * One instance is reused and updated in place for each in-progress reading, so listeners
     * receive the same object every time.
     */
    private DynamicMeasureResult dynamicMeasureResult = new DynamicMeasureResult(); //动态测量结果
    /**
     * Epoch seconds of the last startMeasure call; 0 means no live result is pending.
     */
    private long startMeasureTime;

    public LeXinDeviceInterface(Context context, IMeasureResult iMeasureResult, IConnectStatusCallback statusCallback) {
        mContext = context;
        mIMeasureResult = iMeasureResult;
        mConnectStatusCallback = statusCallback;
    }

    @Override
    public String getDeviceType() {
        // This is the same "1" that generateMacList, bindDevice and startMeasure compare against
        // sdkSource.
        return "1";
    }

    @Override
    public void init(List<StartMeasureInfo.BindDevicesDTO> bindDevicesList) {
        flowLog.append("【init】====").append("\n");
        try {
            // Only sdkSource "1" entries reach the SDK. A null list throws here, and the catch
            // below logs the exception and uploads the log.
            List<String> acgMacAddresses = generateMacList(bindDevicesList);

            //设备数据的回调：WeightMeasureData 就是测量数据
            Consumer<AbstractMeasureData> measureData = (Consumer<AbstractMeasureData>) abstractMeasureData -> {
                // Every reading the SDK delivers goes through receiverData, which ignores anything
                // that is not a WeightMeasureData.
                receiverData(abstractMeasureData);
            };
            //初始化SDK：传入上下文、appkey、用户id、已绑定设备的mac地址集合和测量数据回调
            BleDeviceManager.getDefaultManager().setDebug(true);
            // The SDK receives the context, app key, a user id, a false flag, the filtered MAC
            // list and the reading consumer.
            BleDeviceManager.getDefaultManager().init(mContext, LE_XIN_APP_KEY, "12345", false, acgMacAddresses, measureData);
            //设置连接状态回调
            ConnectionStateReceiver connectionStateReceiver = new ConnectionStateReceiver() {
                @Override
                public void onConnectionStateChange(String macAddress, ConnectionState connectionState) {
                    flowLog.append("onConnectionStateChange ====").append(macAddress).append(connectionState.name()).append("\n");
                    if (connectionState == ConnectionState.CONNECTED) {
                        // On connect, the kg unit config is pushed before the host hears status 1.
                        setConfig(macAddress);
                        //更新连接设备状态
                        ConnectStatusInfo connectStatusInfo = new ConnectStatusInfo(macAddress, 1);
                        mConnectStatusCallback.updateConnectStatus(connectStatusInfo);
                    } else {
                        //更新连接设备状态
                        ConnectStatusInfo connectStatusInfo = new ConnectStatusInfo(macAddress, 0);
                        mConnectStatusCallback.updateConnectStatus(connectStatusInfo);
                    }
                }
            };
            BleDeviceManager.getDefaultManager().registerConnectionStatusReceiver(connectionStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            // An init failure is uploaded at once instead of waiting for the next reportFlowLog
            // call.
            flowLog.append(LogUtils.getStackTrace(e)).append("\n");
            //日志上传
            reportFlowLog();
        }

    }

    /**
     * 筛选出乐心的mac地址集合
     *
     * @param bindDevicesDTOList
     * @return
     */
    private List<String> generateMacList(List<StartMeasureInfo.BindDevicesDTO> bindDevicesDTOList) {
        List<String> macPairList = new ArrayList<>();
        // Duplicate MACs are kept as they appear; the order follows the input list.
        for (StartMeasureInfo.BindDevicesDTO bindDevice : bindDevicesDTOList) {
            if (TextUtils.equals(bindDevice.sdkSource, "1")) {
                macPairList.add(bindDevice.macAddress);
            }
        }
        return macPairList;
    }

    /**
     * 处理数据
     *
     * @param abstractMeasureData
     */
    public void receiverData(AbstractMeasureData abstractMeasureData) {
        if (abstractMeasureData instanceof WeightMeasureData) {
            WeightMeasureData weightMeasureData = (WeightMeasureData) abstractMeasureData;
            //动态数据处理
            if (weightMeasureData.isProcessingData()) {
                dynamicMeasureResult.updateMeasureDataFromLX(weightMeasureData);
                mIMeasureResult.dynamicMeasureResult(dynamicMeasureResult);
            } else {
                //结果数据
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeightMeasureData weightMeasureData = (WeightMeasureData) abstractMeasureData;
                        // The reading is wrapped with source "1"; its utc field decides below
                        // whether it is live or offline.
                        MeasureResultInfo measureResultInfo = new MeasureResultInfo("1", weightMeasureData);

                        flowLog.append("【收到称重数据】====").append(GsonUtils.toJson(abstractMeasureData)).append("\n");

                        //正常测量
                        if (measureResultInfo.utc > startMeasureTime && startMeasureTime != 0) {
                            //回调给外层
                            if (mIMeasureResult != null) {
                                // A reading counts as live only when startMeasureTime is non-zero
                                // and utc is greater than it. For example, with startMeasure at
                                // 1000 and utc 1005 the reading is live, but utc 990 goes to
                                // history.
                                mIMeasureResult.measureResult(measureResultInfo);
                                // Resetting to 0 means only the first final reading after
                                // startMeasure is live. Later ones fall into history until
                                // startMeasure runs again.
                                startMeasureTime = 0;
                            }
                        } else {
                            //离线测量
                            historyMeasureData.add(measureResultInfo);

                            // remainCount 0 marks the last stored record. For example, three
                            // records arriving with counts 2, 1 and 0 are sent as one batch of
                            // three.
                            if (weightMeasureData.getRemainCount() == 0) {
                                ThreadUtils.runOnUiThread(() -> {
                                    // A copy is handed out so that the clear on the next line does
                                    // not empty the list the listener received.
                                    mIMeasureResult.offlineMeasureResult(new ArrayList<>(historyMeasureData));
                                    historyMeasureData.clear();
                                });
                            }
                        }
                    }
                });
            }
        }
    }


    // 搜索蓝牙设备
    @Override
    public void startSearchDevice(List<StartMeasureInfo.BindDevicesDTO> bindDevicesList, ISearchResultCallback callback) {
        mBoundDevicesList = bindDevicesList;
        flowLog.append("【开始搜索 已绑定列表】=======").append(GsonUtils.toJson(mBoundDevicesList)).append("\n");
        try {
            // The shared timeout is narrowed to int milliseconds. The lambda runs once for each
            // device found until the search stops.
            BleDeviceManager.getDefaultManager().search((int) HealthDeviceManager.TIMEOUT_MILLS, deviceInfo -> {
                //在这里刷新搜索列表，已绑定的设备不回调
                flowLog.append("【搜索到设备】====").append(deviceInfo.getMac()).append("\n");
                // Devices whose MAC is already in the bound list are hidden, so only new scales
                // are offered for binding.
                if(callback != null && !isBoundDevice(deviceInfo.getMac())){
                    callback.searchResult(new LeXinHealthDeviceInfo(deviceInfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append(LogUtils.getStackTrace(e)).append("\n");
        }
    }

    /**
     * Uses an exact, case-sensitive MAC match against the list saved by startSearchDevice.
     */
    public boolean isBoundDevice(String mac){
        if(mBoundDevicesList == null){
            return false;
        }

        for(StartMeasureInfo.BindDevicesDTO bindDevicesDTO : mBoundDevicesList){
            if(TextUtils.equals(bindDevicesDTO.macAddress, mac)){
                return true;
            }
        }

        return false;
    }

    // 绑定设备
    @Override
    public void bindDevice(DCDeviceInfo deviceInfo, IBindResultCallback bindCallback) {
        flowLog.append("【开始绑秤】====").append(GsonUtils.toJson(deviceInfo)).append("\n");
        // The attempt is logged before this check, so rejected calls (null or another sdkSource)
        // still leave a trace and return silently.
        if (deviceInfo == null || !TextUtils.equals(deviceInfo.sdkSource, "1")) {
            return;
        }
        try {
            // mDeviceInfo must be the SDK's DeviceInfo, as produced by search. Any other type
            // throws, and the catch below logs it.
            BleDeviceManager.getDefaultManager().bind((DeviceInfo) deviceInfo.mDeviceInfo, new BindReceiver() {
                @Override
                public void onReceiveBindState(BindState bindState) {
                    flowLog.append("【绑定结果】====").append(bindState.name()).append("\n");

                    if(bindCallback!= null ){
                        ThreadUtils.runOnUiThread(() -> {
                            // The listener gets the bind state's name on the UI thread for every
                            // state the SDK reports.
                            bindCallback.bindResult(true, bindState.name());
                        });

                        //绑定成功设置配置项
                        if (bindState == BindState.BIND_SUCCESS) {
                            // The kg config is pushed only on BIND_SUCCESS, and only when a
                            // bindCallback was supplied.
                            setConfig(deviceInfo.macAddress);
                        }
                    }
                }

                @Override
                public void onReceiveDeviceIdRequest() {
                    // The SDK's id request is answered with the MAC stripped of colons, for
                    // example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                    BleDeviceManager.getDefaultManager().inputDeviceId(deviceInfo.macAddress, deviceInfo.macAddress.replace(":", ""));
                }

                @Override
                public void onReceiveRandomNumberRequest() {

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("【绑秤结果异常】====").append(LogUtils.getStackTrace(e)).append("\n");
        }


    }

    /**
     * 设置配置
     *
     * @param macAddress
     */
    private void setConfig(String macAddress) {
        try {
            WeightUnitConfig config = new WeightUnitConfig();
            // Every scale is set to kilograms, both after connecting and after a successful bind.
            config.setUnitType(WeightUnitConfig.UnitType.UNIT_KG);
            // The config status is ignored; only an exception thrown synchronously reaches the
            // catch.
            BleDeviceManager.getDefaultManager().updateConfig(macAddress, config, new Consumer<ConfigStatus>() {
                @Override
                public void accept(ConfigStatus configStatus) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("setConfig exception====").append(LogUtils.getStackTrace(e)).append("\n");
        }
    }

    // 解绑设备
    @Override
    public boolean unbindDevice(String bindDevicesId) {
        // A null or empty id returns false without calling the SDK.
        if (TextUtils.isEmpty(bindDevicesId)) {
            return false;
        }
        try {
            // Returns the SDK's own result; an exception maps to false and is logged.
            return BleDeviceManager.getDefaultManager().unBind(bindDevicesId);
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("unbindDevice  exception====").append(LogUtils.getStackTrace(e)).append("\n");
            return false;
        }
    }

    // 解绑所有设备
    @Override
    public void unbindAllDevice() {
        try {
            // Releases SDK resources instead of unbinding each device by id.
            BleDeviceManager.getDefaultManager().releaseResource();
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("unbindAllDevice exception====").append(LogUtils.getStackTrace(e)).append("\n");
        }
    }

    // 停止搜索
    @Override
    public void stopScan() {
        try {
            BleDeviceManager.getDefaultManager().stopSearch();
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("stopScan exception====").append(LogUtils.getStackTrace(e)).append("\n");
        }
    }

    // 检查蓝牙是否开启
    @Override
    public boolean isBluetoothEnabled() {
        try {
            // If the SDK throws here, Bluetooth is reported as off.
            return BleDeviceManager.getDefaultManager().isBluetoothEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("stopScan exception====").append(LogUtils.getStackTrace(e)).append("\n");
            return false;
        }
    }

    //开始测量，连接尚未绑定到sdk的设备
    @Override
    public void startMeasure(List<StartMeasureInfo.BindDevicesDTO> bindDevicesList) {
        // Stored in seconds. Any final reading whose utc is later than this value becomes the live
        // result.
        startMeasureTime = System.currentTimeMillis() / 1000;
        flowLog.append("【开始称重】====").append("\n");
        try {
            List<DeviceInfo> deviceInfos = BleDeviceManager.getDefaultManager().getBondedDeviceInfo();
            for (StartMeasureInfo.BindDevicesDTO bindDevices : bindDevicesList) {
                if (TextUtils.equals(bindDevices.sdkSource, "1")) {
                    // Only MACs the SDK does not already hold as bonded are added.
                    // connectBondedDevices is called after each addition, so two new MACs trigger
                    // two connect calls.
                    if (!isBondedByMacAddress(bindDevices.macAddress, deviceInfos)) {
                        BleDeviceManager.getDefaultManager().addBondedMac(bindDevices.macAddress);
                        BleDeviceManager.getDefaultManager().connectBondedDevices();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("startMeasure exception====").append(LogUtils.getStackTrace(e)).append("\n");
        }
    }

    /**
     * 校验蓝牙是否绑定
     * @param macAddress
     * @param deviceInfos
     * @return
     */
    private boolean isBondedByMacAddress(String macAddress, List<DeviceInfo> deviceInfos) {
        // With no bonded list from the SDK, every MAC counts as not bonded and is added.
        if (deviceInfos == null) {
            return false;
        }
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (TextUtils.equals(deviceInfo.getMac(), macAddress)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 上传日志
     */
    @Override
    public void reportFlowLog() {
        // An empty buffer sends nothing, so repeated calls without new entries are no-ops.
        if (flowLog.length() == 0) {
            return;
        }

        // 一些公共参数
        Map<String, String> logParams = new HashMap<>();
        // These flags record whether the SDK is initialized, whether Bluetooth permission is held
        // and whether location services are on.
        logParams.put("isInit", String.valueOf(BleDeviceManager.getDefaultManager().isInitialized()));
        logParams.put("hasPermission", String.valueOf(BluetoothUtils.hasBluetoothPermission()));
        logParams.put("isOpenLocationSwitch", String.valueOf(LocationUtils.isLocationServiceEnable(Utils.getApp())));

        //日志
        LogUtils.sendLog(FLOW_LOG, flowLog.toString(), logParams);
        // The buffer is cleared only after sendLog returns; an exception from sendLog would leave
        // its content in place.
        flowLog.delete(0, flowLog.length());
    }

    @Override
    public void appendLog(String log) {
        flowLog.append(log).append("\n");
        // Once the buffer passes 20 × 1024 = 20480 characters, a marker line is added and
        // everything is uploaded and cleared. The next entries then start a new batch.
        if(flowLog.length() > (20 * 1024)) {
            flowLog.append("内容超长已分批次上传~~~~~~~~~~").append("\n");
            reportFlowLog();
        }
    }

    @Override
    public boolean isInit() {
        try{
            // An exception from the SDK is reported as not initialized.
            return BleDeviceManager.getDefaultManager().isInitialized();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Adapts a Bluetooth LE body scale library, driven through the VTDeviceManager singleton, to the
 * IDeviceInterface contract for setup, scanning, binding, connecting and reading weigh results.
 * init must come first: it creates the manager and registers one listener, whose onInited callback
 * connects the bound devices whose sdkSource equals this adapter's type "2". Until then, scanning,
 * binding and disconnecting return without reaching the manager. Scan and connection events flow
 * from that listener to the search and connect-status callbacks. Once a device's services are
 * discovered, the shared scale listener turns its JSON into live, final and history results, and
 * every step appends to one flow log that reportFlowLog sends and clears.
 */
package com.dalverix.library.health.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalverix.library.health.callback.IConnectStatusCallback;
import com.dalverix.library.health.callback.IMeasureResult;
import com.dalverix.library.health.device.bean.ConnectStatusInfo;
import com.dalverix.library.health.device.bean.DCDeviceInfo;
import com.dalverix.library.health.device.bean.DynamicMeasureResult;
import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.health.device.bean.SMDHealthDeviceInfo;
import com.dalverix.library.health.device.bean.SMDHistoryWeighResult;
import com.dalverix.library.health.device.bean.SMDRealTimeWeighResult;
import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.dalverix.library.health.device.callback.IBindResultCallback;
import com.dalverix.library.health.device.callback.ISearchResultCallback;
import com.dalverix.library.health.utils.BluetoothUtils;
import com.dalverix.library.health.utils.LocationUtils;
import com.dalverix.library.health.utils.LogUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.quanolin.vtble.ScanConfig;
import com.quanolin.vtble.VTDevice;
import com.quanolin.vtble.VTDeviceManager;
import com.quanolin.vtble.VTDeviceScale;
import com.quanolin.vtble.VTModelIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SMDDeviceInterface implements IDeviceInterface {
    private static final String TAG = "AAAA=====";
    /**
     * App key handed to the manager through setKey before startBle in executeInit.
     */
    private static final String SI_MAI_DE_APP_KEY = "YOUR_APP_KEY";
    private static final String FLOW_LOG = "ACGHardwareSupport-Scale";

    private Context mContext;
    private VTDeviceManager mBleManager;
    private ISearchResultCallback mISearchResultCallback;
    /**
     * Readable trace of API calls and library callbacks, one entry per line; StringBuffer's
     * methods are synchronized, since entries arrive both from callers and from library callbacks.
     */
    private StringBuffer flowLog = new StringBuffer();
    /**
     * Discovered scales keyed by MAC address; a repeat discovery of the same address replaces the
     * earlier entry.
     */
    private Map<String, VTDeviceScale> scanResult = new HashMap<>();
    private IMeasureResult mIMeasureResult;

    private IConnectStatusCallback mConnectStatusCallback;


    /**
     * User profile pushed to every active scale when a weigh message reports code 200; it is
     * filled once, in the first executeInit.
     */
    private JSONObject userJson = new JSONObject();
    /**
     * Bound devices as last given to init or startSearchDevice; isBoundDevice and findModelByMac
     * read it.
     */
    private List<StartMeasureInfo.BindDevicesDTO> mBoundDevicesList;

    public SMDDeviceInterface(Context context, IMeasureResult measureResult, IConnectStatusCallback connectStatusCallback) {
        this.mContext = context;
        this.mIMeasureResult = measureResult;
        this.mConnectStatusCallback = connectStatusCallback;
    }

    @Override
    public void appendLog(String content) {

    }

    @Override
    public void init(List<StartMeasureInfo.BindDevicesDTO> deviceList) {
        // Stored before setup so that findModelByMac, used from onFailed, can already match bound
        // models.
        mBoundDevicesList = deviceList;
        flowLog.append("【init】").append("====").append("\n");
        executeInit(deviceList);
        Log.i(TAG, "开始");
    }

    private void executeInit(List<StartMeasureInfo.BindDevicesDTO> deviceList) {
        // A manager exists only after an earlier init, so a repeated init skips the key, the user
        // profile and the listener registration, and only connects the given devices again.
        if (mBleManager != null) {
            startConnect(deviceList);
            return;
        }
        flowLog.append("【startConnect】").append("====").append("\n");
        // 固定的用户信息，称重时写入设备
        try {
            userJson.put("age", 27);
            userJson.put("height", 185);
            userJson.put("gender", 0);
        } catch (JSONException e) {
            // A put failure is rethrown unchecked, so init stops before the manager is fetched.
            throw new RuntimeException(e);
        }
        mBleManager = VTDeviceManager.getInstance();
        mBleManager.setKey(SI_MAI_DE_APP_KEY);
        // Registered before startBle, so the manager has this listener from the moment it starts.
        mBleManager.setDeviceManagerListener(new VTDeviceManager.VTDeviceManagerListener() {
            @Override
            public void onInited() {
                Log.i(TAG, "onInited");
                // On the first init, bound devices are connected only once the manager reports it
                // is initialized.
                startConnect(deviceList);
            }

            @Override
            public void onDeviceDiscovered(VTDevice vtDevice, int rssi) {
                // Each discovery is cast to the scale type and cached by MAC. Only devices not
                // already bound reach the search callback, so a bound scale seen again in a scan
                // is not offered as a new device.
                VTDeviceScale vtDeviceScale = (VTDeviceScale) vtDevice;
                scanResult.put(vtDevice.getAddress(), vtDeviceScale);
                Log.i(TAG, "搜索到设备3" + vtDeviceScale.getAddress());
                if (mISearchResultCallback != null && !(isBoundDevice(vtDevice))) {
                    mISearchResultCallback.searchResult(new SMDHealthDeviceInfo(vtDevice, rssi));
                }
                flowLog.append("【搜索到设备】 ====").append(vtDevice.getAddress()).append("\n");
            }

            @Override
            public void onDeviceConnected(VTDevice vtDevice) {
                Log.i(TAG, "已联接");
                // Connect status 1 is sent here on connection and 0 on disconnection, keyed by the
                // device's MAC address.
                mConnectStatusCallback.updateConnectStatus(new ConnectStatusInfo(vtDevice.getAddress(), 1));
                flowLog.append("【onDeviceConnected】 ====").append(vtDevice.getAddress()).append("\n");
            }

            @Override
            public void onDeviceDisconnected(VTDevice vtDevice) {
                Log.i(TAG, "断开连接");
                mConnectStatusCallback.updateConnectStatus(new ConnectStatusInfo(vtDevice.getAddress(), 0));
                flowLog.append("【onDeviceDisconnected】 ====").append(vtDevice.getAddress()).append("\n");
            }

            @Override
            public void onDeviceServiceDiscovered(VTDevice vtDevice) {
                Log.i(TAG, "蓝牙连接成功");
                ((VTDeviceScale) vtDevice).setScaleDataListener(listener);
                // The shared data listener is attached per device at this point; before service
                // discovery, no weigh data from that device reaches this adapter.
                flowLog.append("【onDeviceServiceDiscovered】 ====").append(vtDevice.getAddress()).append("\n");
            }

            @Override
            public void onScanStop() {
                Log.i(TAG, "onScanStop");
                flowLog.append("【onScanStop】 ====").append("\n");
            }

            @Override
            public void onScanTimeOut() {
                Log.i(TAG, "onScanTimeOut");
                flowLog.append("【onScanTimeOut】 ====").append("\n");
            }

            @Override
            public void onDeviceAdvDiscovered(VTDevice vtDevice) {
                Log.i(TAG, "onDeviceAdvDiscovered");
                flowLog.append("【onDeviceAdvDiscovered】 ====").append("\n");
            }

            @Override
            public void onBleStatusChange(boolean enabled) {
            }

            @Override
            public void onFailed(String msg) {
                flowLog.append("【onFailed】 ====").append(msg).append("\n");

                // The failure text is parsed as JSON, and its "result" field is taken as a MAC
                // address. That address is registered as a history device with the same identifier
                // used as the scan filter. Malformed JSON is only logged and otherwise ignored.
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String macAddress = jsonObject.optString("result");
                        if (!TextUtils.isEmpty(macAddress)) {
                            // The model comes from the bound list when the MAC matches an entry,
                            // otherwise findModelByMac's default.
                            mBleManager.addHistoryDevice(macAddress, findModelByMac(macAddress), new VTModelIdentifier((byte) 0x01, (byte) 0x08, (byte) 0x33, (byte) 0x5E));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        flowLog.append("onFailed parse exception====").append(LogUtils.getStackTrace(e)).append("\n");
                    }
                }
            }
        });
        mBleManager.startBle(mContext);
    }

    /**
     * Returns the model of the first bound entry whose MAC equals the given one; with an empty
     * MAC, no bound list or no match, the result is "BT983". For example, a bound entry whose
     * model is "X" returns "X" for its own MAC.
     */
    private String findModelByMac(String macAddress) {
        if (!TextUtils.isEmpty(macAddress) && mBoundDevicesList != null) {
            for (StartMeasureInfo.BindDevicesDTO bindDevicesDTO : mBoundDevicesList) {
                if (TextUtils.equals(bindDevicesDTO.macAddress, macAddress)) {
                    return bindDevicesDTO.model;
                }
            }
        }
        return "BT983";
    }

    /**
     * Exact string match on the MAC address, so the same address written in different letter case
     * counts as unbound; with no bound list every device is unbound.
     */
    public boolean isBoundDevice(VTDevice vtDevice) {
        if (mBoundDevicesList == null) {
            return false;
        }
        for (StartMeasureInfo.BindDevicesDTO bindDevicesDTO : mBoundDevicesList) {
            if (TextUtils.equals(bindDevicesDTO.macAddress, vtDevice.getAddress())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDeviceType() {
        // "2" is this adapter's sdkSource value: binding, connecting and measuring act only on
        // entries that carry it, and results are tagged with the same literal.
        return "2";
    }

    @Override
    public void startSearchDevice(List<StartMeasureInfo.BindDevicesDTO> bindDevices, ISearchResultCallback iSearchResultCallback) {
        // Callback and bound list are stored even when the manager does not exist yet, though the
        // scan itself then does not start.
        mISearchResultCallback = iSearchResultCallback;
        mBoundDevicesList = bindDevices;
        Log.i(TAG, "开始搜索");
        flowLog.append("【开始搜索 已绑定列表】=======").append(GsonUtils.toJson(mBoundDevicesList)).append("\n");

        ArrayList<VTModelIdentifier> scanList = new ArrayList<>();
        // Same model identifier that onFailed registers history devices with, so scans are
        // filtered to that model.
        VTModelIdentifier mIdentifier = new VTModelIdentifier((byte) 0x01, (byte) 0x08, (byte) 0x33, (byte) 0x5E);
        scanList.add(mIdentifier);
        ScanConfig scanConfig = new ScanConfig();
        //是否只扫描 不自动连接之前扫描到过的设备
        scanConfig.setScanOnly(true);
        // Without a prior init there is no manager, so the prepared filter and config are dropped
        // and nothing is scanned.
        if (mBleManager == null) {
            return;
        }
        mBleManager.setScanConfig(scanConfig);
        //扫描时间和扫描列表
        mBleManager.startScan(60, scanList);
    }

    @Override
    public void bindDevice(DCDeviceInfo deviceInfo, IBindResultCallback iBindResultCallback) {
        if (mBleManager != null) {
            flowLog.append("【开始绑定】 ====").append(deviceInfo.macAddress).append("\n");
            if (TextUtils.equals(deviceInfo.sdkSource, getDeviceType())) {
                Log.i(TAG, "开始联接");
                // bindResult reports true as soon as the connection is requested, not when
                // onDeviceConnected arrives; the actual state reaches the connect-status callback
                // later. No callback is made when the manager is missing or sdkSource differs.
                mBleManager.startConn(deviceInfo.macAddress);
                if (iBindResultCallback != null) {
                    iBindResultCallback.bindResult(true, "");
                }
            }
        }
    }

    @Override
    public boolean unbindDevice(String macAddress) {
        if (mBleManager == null) {
            return false;
        }
        flowLog.append("【解绑设备】 ====").append(macAddress).append("\n");
        // An empty MAC skips the disconnect yet still returns true; false means only that init has
        // not run.
        if (!TextUtils.isEmpty(macAddress)) {
            mBleManager.disconnect(macAddress);
        }
        return true;
    }

    @Override
    public void unbindAllDevice() {
        flowLog.append("【unbindAllDevice】 ====").append("\n");
        if (mBleManager != null) {
            mBleManager.disconnectAll();
        }

    }

    @Override
    public void stopScan() {
        flowLog.append("【stopScan】 ====").append("\n");
        Log.i(TAG, "停止搜索调用");
        if (mBleManager != null) {
            mBleManager.stopScan();
        }
    }

    /**
     * Called only from executeInit, where the manager already exists; entries from other SDKs are
     * skipped and each MAC connected here is written to the flow log.
     */
    private void startConnect(List<StartMeasureInfo.BindDevicesDTO> deviceList) {
        Log.i(TAG, "startConnect");
        flowLog.append("【startConnect】 ====").append("\n");
        for (StartMeasureInfo.BindDevicesDTO bindDevicesDTO : deviceList) {
            if (TextUtils.equals(bindDevicesDTO.sdkSource, getDeviceType())) {
                mBleManager.startConn(bindDevicesDTO.macAddress);
                flowLog.append(bindDevicesDTO.macAddress).append("\n");
            }
        }
    }

    @Override
    public boolean isBluetoothEnabled() {
        // Reports false before init, because there is no manager to ask.
        return mBleManager != null && mBleManager.checkBleAvailable();
    }

    /**
     * 连接列表中属于本 SDK 的已绑定设备，异常只记录到日志
     *
     * @param bindDevices 绑定的设备列表
     */
    @Override
    public void startMeasure(List<StartMeasureInfo.BindDevicesDTO> bindDevices) {
        flowLog.append("【开始称重】====").append("\n");
        // Any failure here, including calling before init when the manager is null, is written to
        // the flow log instead of reaching the caller.
        try {
            for (StartMeasureInfo.BindDevicesDTO bindDevicesDTO : bindDevices) {
                if (TextUtils.equals(bindDevicesDTO.sdkSource, getDeviceType())) {
                    mBleManager.startConn(bindDevicesDTO.macAddress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            flowLog.append("startMeasure exception====").append(LogUtils.getStackTrace(e)).append("\n");
        }
    }

    @Override
    public void reportFlowLog() {
        // Nothing is sent when no entries have been collected since the last report.
        if (flowLog.length() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Extra parameters capture manager, permission and location-service state at the moment of
        // reporting.
        boolean isInit = mBleManager != null && mBleManager.isInit();
        params.put("isInit", String.valueOf(isInit));
        params.put("hasPermission", String.valueOf(BluetoothUtils.hasBluetoothPermission()));
        params.put("isOpenLocationSwitch", String.valueOf(LocationUtils.isLocationServiceEnable(Utils.getApp())));
        LogUtils.sendLog(FLOW_LOG, flowLog.toString(), params);
        // Cleared after sending, so the next report carries only newer entries.
        flowLog.delete(0, flowLog.length());
    }

    @Override
    public boolean isInit() {
        try {
            // Before init the null manager throws; the exception is caught and reported as false.
            return mBleManager.isInit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private VTDeviceScale.VTDeviceScaleListener listener = new VTDeviceScale.VTDeviceScaleListener() {
        // One result object is shared by all devices and all messages; it is updated in place and
        // the same instance is passed to every live callback.
        DynamicMeasureResult dynamicMeasureResult = new DynamicMeasureResult();

        @Override
        public void onDataAvailable(String json) {
            super.onDataAvailable(json);
            Log.i(TAG, json);
            flowLog.append("【onDataAvailable】 ====").append(json).append("\n");
            if (!TextUtils.isEmpty(json)) {
                SMDRealTimeWeighResult weighResult = GsonUtils.fromJson(json, SMDRealTimeWeighResult.class);
                //连续数据监听
                dynamicMeasureResult.updateMeasureDataFromSMD(weighResult.details);
                // Live updates are delivered on the thread that runs this callback, while the
                // final result below is posted to the main thread.
                mIMeasureResult.dynamicMeasureResult(dynamicMeasureResult);
                //称重中，可以通过code的结果获取当前处于称重的状态。
                if (weighResult.code == 200) {
                    VTDeviceScale deviceScale;
                    for (VTDevice device : mBleManager.getActiveDeviceList()) {
                        if (device instanceof VTDeviceScale) {
                            deviceScale = (VTDeviceScale) device;
                            deviceScale.setmUserInfo(userJson);
                        }
                    }
                } else if (weighResult.code == 0) {
                    //测量结果
                    if (mIMeasureResult != null) {
                        //回到主线程执行
                        ThreadUtils.runOnUiThread(() -> mIMeasureResult.measureResult(new MeasureResultInfo("2", weighResult.details)));
                    }
                }
            }
        }

        @Override
        public void onHistoryResponse(int status, String json) {
            super.onHistoryResponse(status, json);
            Log.i(TAG, "历史数据====" + json);
            flowLog.append("【onHistoryResponse】 ====").append(json).append("\n");
            if (!TextUtils.isEmpty(json)) {
                SMDHistoryWeighResult smdHistoryWeighResult = GsonUtils.fromJson(json, SMDHistoryWeighResult.class);
                if (smdHistoryWeighResult != null) {
                    List<MeasureResultInfo> resultInfoList = new ArrayList<>();
                    // Each history record is wrapped with type "2", and the whole list is handed
                    // over in one call on the main thread; the status argument is not consulted.
                    for (SMDRealTimeWeighResult.DetailsDTO dtailsDTO : smdHistoryWeighResult.getResult()) {
                        resultInfoList.add(new MeasureResultInfo("2", dtailsDTO));
                    }

                    ThreadUtils.runOnUiThread(() -> mIMeasureResult.offlineMeasureResult(resultInfoList));
                }
            }
        }

        @Override
        public void onRssiReceived(int rssi) {
            // RSSI updates are only forwarded to the base listener.
            super.onRssiReceived(rssi);
        }
    };

}

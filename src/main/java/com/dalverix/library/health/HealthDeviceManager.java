/*
 * Coordinates the device SDK interfaces held in sdkList, passing each call on to all of them or to
 * the one whose getDeviceType matches. init fetches the bound-device list on an IO thread and
 * hands it to every interface on the main thread. startSearch, bind and startMeasure start flows
 * whose results come back through the callback methods below. Those methods pass results to queued
 * measurement callbacks, to the stored search and bind callbacks, or to ACGMsgManager as JSON
 * messages. Search and real-time measurement each post a main-thread timeout that a success or a
 * stop removes, and monitor objects record timings and report logs.
 */
package com.dalverix.library.health;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.health.callback.IConnectStatusCallback;
import com.dalverix.library.health.callback.IMeasureResult;
import com.dalverix.library.health.callback.ResultCallbackWrapper;
import com.dalverix.library.health.device.IDeviceInterface;
import com.dalverix.library.health.device.LeXinDeviceInterface;
import com.dalverix.library.health.device.SMDDeviceInterface;
import com.dalverix.library.health.device.bean.ConnectStatusInfo;
import com.dalverix.library.health.device.bean.DCDeviceInfo;
import com.dalverix.library.health.device.bean.DynamicMeasureResult;
import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.dalverix.library.health.device.bean.filter.SearchFilter;
import com.dalverix.library.health.device.callback.IBindResultCallback;
import com.dalverix.library.health.device.callback.ISearchResultCallback;
import com.dalverix.library.health.device.callback.SdkInitCallback;
import com.dalverix.library.health.model.BindDeviceResp;
import com.dalverix.library.health.model.HealthNetModel;
import com.dalverix.library.health.monitor.BindScaleMonitor;
import com.dalverix.library.health.monitor.MeasureMonitor;
import com.dalverix.library.health.monitor.MeasureResultMonitor;
import com.dalverix.library.health.utils.BluetoothUtils;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.x5webview.manager.H5TxDataManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康设备管理类
 */
public class HealthDeviceManager implements IMeasureResult, Runnable, IBindResultCallback, ISearchResultCallback, IConnectStatusCallback {
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance cannot hand
     * another thread a partly constructed instance.
     */
    private static volatile HealthDeviceManager manager;
    private HealthNetModel mHealthNetModel = new HealthNetModel();
    private SearchFilter mSearchFilter;
    private ISearchResultCallback mSearchResultCallback;
    private IBindResultCallback mBindDeviceCallback;
    /**
     * Devices reported during the current search, with duplicates dropped through contains;
     * startSearch clears it, bind looks a device up in it by MAC, and the search timeout sorts it
     * before choosing a device.
     */
    private final List<DCDeviceInfo> mSearchResult = new ArrayList<>();
    /**
     * One minute, that is 60000 ms, the longest startSearch waits before run picks a device from
     * what was found.
     */
    public static final long TIMEOUT_MILLS = TimeUnit.MINUTES.toMillis(1);//定时器超时时间
    private static final String TAG = "AAAA=====";
    /**
     * startMeasure puts its wrappers at the front and addOfflineDataListener puts its wrappers at
     * the back, so stopMeasure only needs to look at getFirst.
     */
    public LinkedList<ResultCallbackWrapper> measureCallback = new LinkedList<>();//称重结果回调
    public List<IDeviceInterface> sdkList = new ArrayList<>();//sdk列表
    //设备连接状态列表
    public Map<String, Integer> deviceStatusList = new HashMap<>();
    private BindScaleMonitor bindScaleMonitorInfo = new BindScaleMonitor();
    private MeasureMonitor measureMonitorInfo = new MeasureMonitor();

    private HealthDataManager healthDataManager;
    private BroadcastReceiver bluetoothBroadCastReceive;

    /**
     * The order of sdkList is fixed here, and the lookups that loop over it return the first
     * interface that matches.
     */
    private HealthDeviceManager() {
        sdkList.add(new LeXinDeviceInterface(Utils.getApp(), this, this));
        sdkList.add(new SMDDeviceInterface(Utils.getApp(), this, this));
    }

    /**
     * Checks once without the lock for the fast path and again inside it, so two threads racing on
     * the first call still create only one instance.
     */
    public static HealthDeviceManager getInstance() {
        if (manager == null) {
            synchronized (HealthDeviceManager.class) {
                if (manager == null) {
                    manager = new HealthDeviceManager();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化方法
     *
     * @param callback 初始化回调
     */
    public void init(SdkInitCallback callback) {
        init(callback, true);
    }

    /**
     * 初始化方法
     *
     * @param callback   初始化回调
     * @param needReInit 是否需要重新初始化
     */
    public void init(SdkInitCallback callback, boolean needReInit) {
        // With Bluetooth off, init is deferred. The receiver calls init(null) once Bluetooth
        // is on, which re-runs it with needReInit true.
        if (!isBluetoothEnabled()) {
            registerBluetoothReceiver(Utils.getApp());
            return;
        }
        // Without Bluetooth permission init returns quietly: no receiver is registered and the
        // callback is not called.
        if (!BluetoothUtils.hasBluetoothPermission()) {
            return;
        }
        //needReInit 为true,说明要重新执行初始化，每次都需要去获取最新的已绑定列表
        //已经初始化完成后，不需要继续执行初始化
        if (!needReInit && isInit()) {
            return;
        }

        // subscribeOn(io) runs the request off the main thread and observeOn(mainThread) delivers
        // the result, so executeSdkInit and the callback run on the main thread.
        mHealthNetModel.getBindDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new INetCallBack<WrapperRespEntity<BindDeviceResp>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<BindDeviceResp> data) {
                        //执行初始化操作
                        if (data.data != null) {
                            executeSdkInit(data.data.getDeviceList());
                        } else {
                            executeSdkInit(Collections.emptyList());
                        }
                        // initSuccess is called on both success and failure, so the caller learns
                        // only that initialization has run.
                        if (callback != null) {
                            callback.initSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String code, WrapperRespEntity<BindDeviceResp> data) {
                        //失败了或异常了仍旧初始化
                        executeSdkInit(Collections.emptyList());
                        if (callback != null) {
                            callback.initSuccess();
                        }
                    }
                }));
    }

    /**
     * The field stays set once a receiver is registered, so later calls return early and one
     * receiver handles every later state change.
     */
    public void registerBluetoothReceiver(Context context) {
        if (bluetoothBroadCastReceive != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothBroadCastReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the extra is missing; every state other than STATE_ON,
                // such as turning on or off, is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                   init(null);
                }
            }
        };
        context.registerReceiver(bluetoothBroadCastReceive, intentFilter);
    }

    /**
     * Gives the same bound list to each interface, then creates HealthDataManager on the first
     * call only and starts offline reporting on every call.
     */
    private void executeSdkInit(List<StartMeasureInfo.BindDevicesDTO> list) {
        for (IDeviceInterface define : sdkList) {
            define.init(list);
        }

        //上报离线数据
        if (healthDataManager == null) {
            healthDataManager = new HealthDataManager();
        }
        healthDataManager.startReportToServe();
    }

    /**
     * 获取实时称重数据
     *
     * @param info     称重参数
     * @param callback 称重结果回调
     */
    public void startMeasure(StartMeasureInfo info, IMeasureResult callback) {
        for (IDeviceInterface define : sdkList) {
            define.startMeasure(info.bindDevices);
        }
        ResultCallbackWrapper callbackWrapper = new ResultCallbackWrapper(callback, false);
        // addFirst puts the newest real-time wrapper where stopMeasure and the dispatch loop in
        // measureResult reach it first.
        measureCallback.addFirst(callbackWrapper);
        //开启一个定时器。超时未成功获取数据，上报数据并移除
        ThreadUtils.getMainHandler().postDelayed(measureTimeoutRunnable, info.getTimeoutFormatMilliseconds());
        measureMonitorInfo.recordStartTime();
    }

    /**
     * Kept as one instance so that removeCallbacks in stopMeasure and measureResult can cancel
     * exactly this posted timeout.
     */
    private final Runnable measureTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopMeasure();
            // Runs after stopMeasure, which records a cancel status, so the failed status is the
            // one set last before the log is reported.
            measureMonitorInfo.setMeasureFailedStatus();
            measureMonitorInfo.reportLog();
        }
    };

    /**
     * 停止称重，不能取消离线称重数据监听
     * 主动停止的情况下通过 executeMeasureTimeoutAction 通知实时称重停止
     */
    public void stopMeasure() {
        // Only the front wrapper is looked at, and it is removed only when isRealWeight() is true,
        // so listeners queued at the back stay.
        if (measureCallback.size() > 0) {
            ResultCallbackWrapper wrapper = measureCallback.getFirst();
            if (wrapper != null && wrapper.isRealWeight()) {
                measureCallback.removeFirst();
                wrapper.executeMeasureTimeoutAction();
            }
        }
        // The timeout is cancelled even when no wrapper was removed, so calling stop by hand
        // always stops a pending timeout from firing.
        ThreadUtils.getMainHandler().removeCallbacks(measureTimeoutRunnable);
        measureMonitorInfo.setMeasureCancelStatus();
    }


    /**
     * 添加离线数据监听
     *
     * @param callback 离线数据回调
     */
    public void addOfflineDataListener(IMeasureResult callback) {
        ResultCallbackWrapper callbackWrapper = new ResultCallbackWrapper(callback, true);
        measureCallback.addLast(callbackWrapper);
    }

    /**
     * 开始扫描
     *
     * @param filter   搜索过滤条件
     * @param callback 搜索回调
     */
    public void startSearch(SearchFilter filter, ISearchResultCallback callback) {
        //如果之前的定时器还没结束的话，由于之前的扫描回调和本次扫描回调都是同一个，所以可以直接移除
        ThreadUtils.getMainHandler().removeCallbacks(this);
        // These replace the values from any earlier search; searchResult reads the filter and
        // searchDestDevice uses the callback.
        mSearchResultCallback = callback;
        mSearchFilter = filter;
        //最多只搜索1分钟
        ThreadUtils.runOnUiThreadDelayed(this, TIMEOUT_MILLS);
        //清空搜索列表
        mSearchResult.clear();
        //开启搜索
        for (IDeviceInterface define : sdkList) {
            // The manager passes itself as the search callback, so every device found comes back
            // through searchResult.
            define.startSearchDevice(filter.bindDevices, this);
        }
        bindScaleMonitorInfo.recordStartTime();
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // The timer is removed before the Bluetooth checks, so it is cancelled even when Bluetooth
        // is off; in that case the interfaces are not told and no cancel status is recorded.
        ThreadUtils.getMainHandler().removeCallbacks(this);
        if (!isBluetoothEnabled()) {
            return;
        }
        if (!BluetoothUtils.hasBluetoothPermission()) {
            return;
        }
        for (IDeviceInterface define : sdkList) {
            define.stopScan();
        }
        bindScaleMonitorInfo.recordCancelStatus();
    }

    /**
     * 绑定设备
     *
     * @param destDevice 设备
     * @param callback   绑定结果回调
     */
    public void bind(DCDeviceInfo destDevice, IBindResultCallback callback) {
        // The callback is stored before the lookup; if the MAC is not in mSearchResult nothing is
        // bound and the callback is not called.
        mBindDeviceCallback = callback;
        DCDeviceInfo info = findDeviceInfoByMac(destDevice.macAddress);
        if (info != null) {
            for (IDeviceInterface define : sdkList) {
                define.bindDevice(info, this);
            }
        }
    }

    /**
     * Linear scan that returns the first match; TextUtils.equals treats two null MACs as equal.
     */
    private DCDeviceInfo findDeviceInfoByMac(String mac) {
        for (DCDeviceInfo info : mSearchResult) {
            if (TextUtils.equals(info.macAddress, mac)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 解绑设备
     * @param macAddress mac 地址
     * @param source  设备品牌
     * @return 是否解绑成功
     */
    public boolean unbind(String macAddress, String source) {
        // Returns false when Bluetooth is off, permission is missing or no interface has a
        // matching getDeviceType; otherwise returns what that interface reports.
        if (!isBluetoothEnabled()) {
            return false;
        }
        if (!BluetoothUtils.hasBluetoothPermission()) {
            return false;
        }
        IDeviceInterface interfaceBySource = findDeviceInterfaceBySource(source);
        if (interfaceBySource != null) {
            return interfaceBySource.unbindDevice(macAddress);
        }
        return false;
    }

    public void unbindAll() {
        if (!isBluetoothEnabled()) {
            return;
        }
        if (!BluetoothUtils.hasBluetoothPermission()) {
            return;
        }
        for (IDeviceInterface define : sdkList) {
            define.unbindAllDevice();
        }
        //解除绑定 清除离线数据
        cleanOfflineData();
    }

    private void cleanOfflineData() {
        // clear(true) commits the preference file synchronously instead of applying it in the
        // background.
        SPUtils.getInstance("HEALTH_OFFLINE_DATA_FILE").clear(true);
    }

    public boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which is treated the same
        // as Bluetooth being off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (null == adapter) {
            return false;
        }
        return adapter.isEnabled();
    }

    private IDeviceInterface findDeviceInterfaceBySource(String source) {
        for (IDeviceInterface define : sdkList) {
            if (TextUtils.equals(define.getDeviceType(), source)) {
                return define;
            }
        }
        return null;
    }

    @Override
    public void measureResult(MeasureResultInfo measureResultInfo) {
        // Null or invalid results are dropped before any timer is posted.
        if (measureResultInfo == null || measureResultInfo.isInvalidData()) {
            return;
        }
        //切换到主线程，延迟1秒分发结果
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The iterator lets wrappers be removed while looping; one result can go to
                // several wrappers, and each wrapper that returns true is removed, cancels the
                // timeout and logs the duration.
                Iterator<ResultCallbackWrapper> iterator = measureCallback.iterator();
                MeasureResultMonitor.verify(measureResultInfo);
                while (iterator.hasNext()) {
                    ResultCallbackWrapper wrapper = iterator.next();
                    if (wrapper.returnMeasureResult(measureResultInfo)) {
                        iterator.remove();
                        ThreadUtils.getMainHandler().removeCallbacks(measureTimeoutRunnable);
                        measureMonitorInfo.recordMeasureDuration();
                        measureMonitorInfo.reportLog();
                    }
                }
            }
        }, 1000L);
    }

    @Override
    public void offlineMeasureResult(List<MeasureResultInfo> offlineWeightData) {
        Log.i(TAG, "收到历史数据====" + offlineWeightData.size());
        // Offline batches go only to wrappers whose isRealWeight() is false, and those wrappers
        // are not removed, so they keep receiving later batches.
        for (ResultCallbackWrapper wrapper : measureCallback) {
            if (!wrapper.isRealWeight()) {
                wrapper.batchReport(offlineWeightData);
            }
        }
    }

    @Override
    public void dynamicMeasureResult(DynamicMeasureResult dynamicMeasureResult) {
        if (dynamicMeasureResult == null || dynamicMeasureResult.isInvalidData()) {
            return;
        }
        // Dynamic readings are not queued; each valid one is serialized with Gson and sent under
        // this message name.
        ACGMsgManager.getInstance().sendMessage("native_health_weighResult", GsonUtils.toJson(dynamicMeasureResult));
    }

    @Override
    public void searchResult(DCDeviceInfo dcDeviceInfo) {
        // The contains check keeps a device reported again from being matched against the filter a
        // second time.
        if (mSearchResult.contains(dcDeviceInfo)) {
            return;
        }
        if (mSearchFilter != null) {
            // A device that matches stops the scan at once through searchDestDevice, whose
            // stopScan also removes the one-minute timer; the device is still added to the list
            // afterwards.
            if (mSearchFilter.judgeIsDestDevice(dcDeviceInfo)) {
                bindScaleMonitorInfo.recordStopTime();
                searchDestDevice(dcDeviceInfo);
            }
        }
        mSearchResult.add(dcDeviceInfo);
    }

    private void searchDestDevice(DCDeviceInfo deviceInfo) {
        stopScan();
        if (mSearchResultCallback != null) {
            mSearchResultCallback.searchResult(deviceInfo);
        }
    }

    @Override
    public void run() {
        // Timeout path for startSearch; with no filter set there is nothing to choose from, so it
        // returns without reporting.
        if (mSearchFilter == null) {
            return;
        }
        // The list is sorted before filterOptimalDevice chooses from it, and the bind status is
        // recorded as failed with an empty MAC because the search ran out of time.
        Collections.sort(mSearchResult);
        bindScaleMonitorInfo.recordStopTime();
        bindScaleMonitorInfo.recordBindStatus(false,"");
        bindScaleMonitorInfo.reportLog();
        for (IDeviceInterface define : sdkList) {
            define.appendLog("【搜索超时】\n");
        }
        searchDestDevice(mSearchFilter.filterOptimalDevice(mSearchResult));

    }

    @Override
    public void bindResult(boolean success, String macAddress) {
        if (mBindDeviceCallback != null) {
            mBindDeviceCallback.bindResult(success, macAddress);
        }
        bindScaleMonitorInfo.recordBindStatus(success, macAddress);
        bindScaleMonitorInfo.reportLog();
    }

    /**
     * Stops the scan and the measurement first so their cancel statuses are recorded before both
     * monitors and every interface report their logs.
     */
    public void stop() {
        stopScan();
        stopMeasure();
        bindScaleMonitorInfo.reportLog();
        measureMonitorInfo.reportLog();
        for (IDeviceInterface device : sdkList) {
            device.reportFlowLog();
        }
    }

    public IDeviceInterface getLeXinDevice(){
        for (IDeviceInterface define : sdkList) {
            // Compares against the fixed type string "1" and returns null when no interface
            // reports that type.
            if (TextUtils.equals(define.getDeviceType(), "1")) {
                return define;
            }
        }
        return null;
    }

    /**
     * The loop does not stop early; the result is true only if every interface is initialized, and
     * also true when sdkList is empty.
     */
    public boolean isInit() {
        boolean isInit = true;
        for (IDeviceInterface define : sdkList) {
            if (!define.isInit()) {
                isInit = false;
            }
        }
        return isInit;
    }

    /**
     * Returns the live map, so callers see later connection changes and can also change the map.
     */
    public Map<String, Integer> getDeviceStatusList() {
        return deviceStatusList;
    }

    @Override
    public void updateConnectStatus(ConnectStatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.isInvalidData()) {
            return;
        }
        // Only status 1 keeps a MAC in the map and any other value removes it, so the map holds
        // the MACs whose latest valid status was 1; every valid update is broadcast.
        if (statusInfo.connectStatus == 1) {
            deviceStatusList.put(statusInfo.macAddress, statusInfo.connectStatus);
        } else {
            deviceStatusList.remove(statusInfo.macAddress);
        }
        ACGMsgManager.getInstance().sendMessage("native_health_connectStatusChange", GsonUtils.toJson(statusInfo));
    }

    /**
     * 重置所获取的用户id
     */
    public void resetMemberId() {
        H5TxDataManager.getInstance().h5TxDelValueFrmDisk("currentFamilyMember");
    }

    public String getMemberId() {
        // Returns null when the stored value is empty or not valid JSON; for a stored {"id":"42"}
        // it returns "42", and optString gives "" when "id" is missing.
        String value = H5TxDataManager.getInstance().getValueFrmDisk("currentFamilyMember");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            return jsonObject.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}

/*
 * Singleton that runs Bluetooth LE scans and publishes the peripherals it finds as RxJava
 * observables. Both search variants stop any running scan, point the shared ScanCallbackHandler at
 * the new subscriber's emitter, and start an unfiltered low-latency scan. The searching flag and
 * scanStartTime record the active scan for stopSearch. The timed variant ends after a timeout and
 * postpones its start when ScanConfig2.scanDelay is positive. The address-list variant first emits
 * requested devices already connected over GATT, and does not scan under such a delay. Disposing
 * either observable stops the scan.
 */
package com.calrovia.android.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.scan.ScanCallbackHandler;
import com.calrovia.android.ble.core.aggregate.Peripheral;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.support.PeripheralFactory;
import com.calrovia.android.ble.core.support.ScanConfig2;
import com.calrovia.android.ble.core.log.BleLog;
import com.calrovia.android.ble.core.log.LogCategory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 扫描客户端
 */
public class BleSearchClient {

    /**
     * Created on the first getClient call.
     */
    private static BleSearchClient instance;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set to true only after startScan2 runs. stopSearch checks it, so stopScan2 is called only
     * for an active scan.
     */
    private boolean searching;
    /**
     * One handler shared by every search. setEmitter sends results to the newest subscriber, so a
     * new search takes over the results of an earlier one.
     */
    private ScanCallbackHandler scanCallback = new ScanCallbackHandler(null);
    /**
     * Holds the postponed scan start, so disposal can cancel it before the scan begins.
     */
    private Disposable delayDisposable;
    private long scanStartTime;

    private BleSearchClient() {
        // With no adapter, the field stays null and isBluetoothEnabled returns false.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 扫描前先打开蓝牙
        if (null != bluetoothAdapter) {
            bluetoothAdapter.enable();
        }
    }

    public static BleSearchClient getClient() {
        if (null == instance) {
            instance = new BleSearchClient();
        }

        return instance;
    }

    public Observable<Peripheral> search(int timeOut) {

        //超时结束搜索
        Disposable timerDisposable = Observable.timer(timeOut, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(aLong -> {
            BleLog.i(LogCategory.NOR, "search device timeout");
            stopSearch();
        });

        // Results go through distinct, so each peripheral arrives once per subscription, judged by
        // equals. Results without a device name or protocol type are dropped, and delivery is on
        // the main thread.
        return Observable.create(new ObservableOnSubscribe<Peripheral>() {
            @Override
            public void subscribe(ObservableEmitter<Peripheral> emitter) throws Exception {
                // The callback and the searching flag are shared, so the earlier scan is stopped
                // first.
                if (searching) {
                    BleLog.i(LogCategory.NOR, "正在搜索中， 先停止搜索");
                    stopSearch();
                }

                long scanDelay = ScanConfig2.scanDelay();

                // A non-positive delay starts at once. A delay of 3000 ms with a 10000 ms timeout
                // leaves about 7 s of scanning before the timeout stops it.
                if (scanDelay <= 0) {
                    scanCallback.setEmitter(emitter);
                    BleLog.i(LogCategory.NOR, "正在搜索中");
                    // Recorded even when Bluetooth is off and no scan starts.
                    scanStartTime = System.currentTimeMillis();
                    if (isBluetoothEnabled()) {
                        startScan2(new ArrayList<>(), new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
                        searching = true;
                    }
                } else {
                    BleLog.w(LogCategory.NOR, "频繁扫描检测， 延迟" + scanDelay + "ms, 扫描");
                    scanStartTime = System.currentTimeMillis();
                    // The emitter is attached only when the postponed scan begins, so earlier
                    // results still reach the previous subscriber.
                    delayDisposable = Observable.timer(scanDelay, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                        scanCallback.setEmitter(emitter);
                        BleLog.i(LogCategory.NOR, "正在搜索中");
                        if (isBluetoothEnabled()) {
                            startScan2(new ArrayList<>(), new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
                            searching = true;
                        }
                    });

                }
            }
        }).distinct()
          .filter(peripheral -> peripheral.getDeviceInfo().getDeviceName() != null)
          .filter(peripheral -> peripheral.getDeviceInfo().getProtocolType() != null)
          .doOnDispose(() -> {
              // Both timers are cancelled, so neither can start or stop a scan after this
              // subscriber has gone. Then the scan is stopped.
              if (null != timerDisposable && !timerDisposable.isDisposed()) {
                  timerDisposable.dispose();
              }

              if (null != delayDisposable && !delayDisposable.isDisposed()) {
                  delayDisposable.dispose();
              }

              stopSearch();
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.computation());
    }

    public Observable<Peripheral> search(List<String> macListRes) {

        List<String> macList = macListRes;
        if (macList == null || macList.isEmpty()) {
            // A null or empty list completes at once without scanning.
            return Observable.empty();
        }

        // Scan results are kept only if their getId is in the requested list, and repeats are
        // dropped by distinct.
        return Observable.create(new ObservableOnSubscribe<Peripheral>() {
            @Override
            public void subscribe(ObservableEmitter<Peripheral> emitter) throws Exception {
                if (searching) {
                    stopSearch();
                }
                scanCallback.setEmitter(emitter);
                BluetoothManager mBluetoothManager = (BluetoothManager) ApplicationContext.context.getSystemService(Context.BLUETOOTH_SERVICE);

                BleLog.i(LogCategory.NOR, "正在搜索中");
                // A copy, so found addresses can be removed without touching the caller's list.
                // Whatever is left decides whether a scan is needed.
                List<String> searchMacList = new ArrayList<>(macList);
                for (Iterator<String> it = searchMacList.iterator(); it.hasNext(); ) {
                    String mac = it.next();
                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
                    if (mBluetoothManager != null) {
                        // A device already connected over GATT is built by PeripheralFactory and
                        // emitted directly, marked SYSTEM_CONNECTED_DEVICE, but only when it has a
                        // device type.
                        int state = mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
                        if (BluetoothProfile.STATE_CONNECTED == state) {
                            BleLog.i(LogCategory.NOR, mac, "system connection state mac : " + mac + " state: " + state);
                            BleLog.i(LogCategory.NOR, mac, "find system connected device mac : " + mac);
                            // 已经有扫描缓存创建直连
                            Peripheral peripheral1 = PeripheralFactory.create(mac);
                            BleLog.i(LogCategory.NOR, mac, "已经有扫描缓存创建直连" + device.getAddress());
                            if (peripheral1 != null && peripheral1.getDeviceInfo().getDeviceType() != null) {
                                if (null != peripheral1.getDeviceInfo().getDeviceType()) {
                                    peripheral1.setBluetoothDevice(device);
                                    peripheral1.setDeviceSource(DeviceSource.SYSTEM_CONNECTED_DEVICE);
                                    it.remove();
                                    emitter.onNext(peripheral1);
                                }
                            }
                        }
                    }
                }

                // For example, with [A, B] where A is connected, A is emitted directly and only B
                // is left, so a scan starts.
                if (searchMacList.size() != 0) {

                    long scanDelay = ScanConfig2.scanDelay();

                    if (scanDelay > 0) {
                        BleLog.w(LogCategory.NOR, "频繁扫描检测， 延迟" + scanDelay + "ms, 不扫描");
                        // Returns without completing the emitter, so the subscriber gets only the
                        // direct emissions and never a completion.
                        return;
                    }

                    if (isBluetoothEnabled()) {
                        //构建过滤和设置
                        scanStartTime = System.currentTimeMillis();
                        startScan2(new ArrayList<>(), new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
                        searching = true;
                    }
                }
            }
        }).observeOn(Schedulers.io())
          .subscribeOn(Schedulers.computation())
          .distinct()
          .filter(peripheral -> macList.contains(peripheral.getId()))
          .doOnDispose(() -> stopSearch());
    }

    public void stopSearch() {
        BleLog.i(LogCategory.NOR, "停止搜索");
        // When Bluetooth is off, nothing is stopped and searching stays true.
        if (searching && isBluetoothEnabled()) {

            BleLog.i(LogCategory.NOR, "scan time:" + (System.currentTimeMillis() - scanStartTime) + "");

            searching = false;
            stopScan2(scanCallback);
        }
    }

    public boolean isBluetoothEnabled() {
        try {
            if (bluetoothAdapter == null) {
                BleLog.e(LogCategory.NOR, "bluetooth is unavailable,no context.");
                return false;
            } else {
                int state = bluetoothAdapter.getState();
                // Both isEnabled and STATE_ON are required. Any exception is logged and reported
                // as false.
                if (!(bluetoothAdapter.isEnabled() && BluetoothAdapter.STATE_ON == state)) {
                    BleLog.e(LogCategory.NOR, "bluetooth is unavailable,state=:" + state + "; isEnable=" + bluetoothAdapter.isEnabled());
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            BleLog.e(LogCategory.NOR, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        return false;
    }

    private void startScan2(List<ScanFilter> scanFilter, ScanSettings settings, ScanCallbackHandler handler) {
        // The empty filter list means the scanner matches every device. Selection happens later,
        // in the observable chain.
        bluetoothAdapter.getBluetoothLeScanner().startScan(scanFilter, settings, handler);
    }

    private void stopScan2(ScanCallbackHandler handler) {
        bluetoothAdapter.getBluetoothLeScanner().stopScan(handler);
    }
}

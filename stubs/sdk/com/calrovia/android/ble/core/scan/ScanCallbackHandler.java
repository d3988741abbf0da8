// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the scan
// callback that turns each scan result into a peripheral of a registered type and emits it.
package com.calrovia.android.ble.core.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.aggregate.Peripheral;
import com.calrovia.android.ble.core.factory.PeripheralFactory;

import io.reactivex.ObservableEmitter;

public class ScanCallbackHandler extends ScanCallback {
    private ObservableEmitter<Peripheral> emitter;

    public ScanCallbackHandler(ObservableEmitter<Peripheral> emitter) {
        this.emitter = emitter;
    }

    public void setEmitter(ObservableEmitter<Peripheral> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        Peripheral peripheral = PeripheralFactory.create(result);
        if (peripheral != null && emitter != null && !emitter.isDisposed()) {
            emitter.onNext(peripheral);
        }
    }
}

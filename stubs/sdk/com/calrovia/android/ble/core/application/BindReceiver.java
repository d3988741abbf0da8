// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): bind callback.
package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.BindState;

public interface BindReceiver {
    void onReceiveBindState(BindState bindState);

    /** The scale asks for the id the app gives it (answered with BleDeviceManager.inputDeviceId). */
    void onReceiveDeviceIdRequest();

    /** The scale shows a number the user must confirm. */
    void onReceiveRandomNumberRequest();
}

// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): bind outcomes.
package com.calrovia.android.ble.core.application.model.enums;

public enum BindState {
    BIND_SUCCESS,
    BIND_FAILED,
    DEVICE_NOT_FOUND
}

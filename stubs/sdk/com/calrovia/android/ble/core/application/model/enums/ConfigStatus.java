// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): outcome of a config push.
package com.calrovia.android.ble.core.application.model.enums;

public enum ConfigStatus {
    SUCCESS,
    FAILED,
    NOT_CONNECTED
}

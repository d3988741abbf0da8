// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): connection states.
package com.calrovia.android.ble.core.application.model.enums;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}

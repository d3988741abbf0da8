// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): log categories.
package com.calrovia.android.ble.core.log;

public enum LogCategory {
    NOR,
    NET,
    BLE,
    APP
}

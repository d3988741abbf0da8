// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the Wi-Fi
// connection state a Wi-Fi scale reports.
package com.calrovia.android.ble.device.fatscale.model.wifi.res;

public enum WifiConnectState {
    UNKNOWN
}

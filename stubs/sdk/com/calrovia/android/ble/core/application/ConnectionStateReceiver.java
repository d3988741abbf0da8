// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): connection-state callback.
package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;

public interface ConnectionStateReceiver {
    void onConnectionStateChange(String macAddress, ConnectionState connectionState);
}

/*
 * Defines the listener for connection status changes, with constants for disconnected (0) and
 * connected (1).
 */
package com.dalverix.library.health.callback;

import com.dalverix.library.health.device.bean.ConnectStatusInfo;

public interface IConnectStatusCallback {
    int CONNECT_STATUS_DISCONNECT = 0;
    int CONNECT_STATUS_CONNECTED = 1;

    void updateConnectStatus(ConnectStatusInfo connectStatusInfo);
}

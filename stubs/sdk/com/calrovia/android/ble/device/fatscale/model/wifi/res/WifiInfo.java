// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): a Wi-Fi scan
// or connect response of a Wi-Fi scale. It keeps the response body; no Wi-Fi module here reports a
// state, so the state stays UNKNOWN.
package com.calrovia.android.ble.device.fatscale.model.wifi.res;

import java.util.Arrays;

public class WifiInfo {
    private byte[] body;
    private WifiConnectState status = WifiConnectState.UNKNOWN;

    public void decode(byte[] body) {
        this.body = body;
    }

    public WifiConnectState getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "WifiInfo{status=" + status + ", body=" + Arrays.toString(body) + "}";
    }
}

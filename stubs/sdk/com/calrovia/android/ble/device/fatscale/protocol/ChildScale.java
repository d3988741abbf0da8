// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): a frame of the
// fat-scale protocol (the frame type of its peripherals).
package com.calrovia.android.ble.device.fatscale.protocol;

public class ChildScale {
    protected byte[] payload;

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}

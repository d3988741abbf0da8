// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): what a command
// sends to a device (obj: the frame or value to send, or null).
package com.calrovia.android.ble.core.serializer.action;

public interface CommandAction<D> {
    void doAction(Object obj, D device);
}

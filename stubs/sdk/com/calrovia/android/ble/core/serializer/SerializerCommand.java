// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): a command the SDK writes to a scale.
package com.calrovia.android.ble.core.serializer;

public interface SerializerCommand {
    int getCode();
}

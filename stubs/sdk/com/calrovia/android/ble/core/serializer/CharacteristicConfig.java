// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the GATT
// characteristics a connection reads and enables notifications on.
package com.calrovia.android.ble.core.serializer;

import java.util.List;

public interface CharacteristicConfig {
    List<String> getReadCharacteristic();

    List<String> getEnableCharacteristic();
}

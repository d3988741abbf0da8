// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): a device's GATT
// service and the characteristics it writes to, reads and enables.
package com.calrovia.android.ble.core.serializer;

import java.util.UUID;

public interface ServiceSpec extends CharacteristicConfig {
    UUID getUuid();

    String getWriteCharacteristic();

    String getWriteNoResponseCharacteristic();
}

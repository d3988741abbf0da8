// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): which
// characteristics get notifications enabled at once after connecting (every one here).
package com.calrovia.android.ble.core.serializer;

import java.util.UUID;

public class CharacteristicUtils {
    public static boolean enableImmediate(UUID uuid) {
        return uuid != null;
    }
}

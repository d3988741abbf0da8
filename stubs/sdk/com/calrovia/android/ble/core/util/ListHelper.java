// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): list helper,
// ListUtils' newArrayList under the name BleServiceType imports.
package com.calrovia.android.ble.core.util;

public class ListHelper extends ListUtils {
}

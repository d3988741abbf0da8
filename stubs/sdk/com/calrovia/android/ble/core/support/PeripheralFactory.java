// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the peripheral
// factory as the scan client reaches it (the same registry as core.factory.PeripheralFactory).
package com.calrovia.android.ble.core.support;

public class PeripheralFactory extends com.calrovia.android.ble.core.factory.PeripheralFactory {
}

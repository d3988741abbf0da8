// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the fat scale's data codes.
package com.calrovia.android.ble.device.fatscale.protocol;

public class FatScaleConstants {
    public static final int DEVICE_A6_WEIGHT_DATA = 0xA6;
}

// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the fat-scale commands the app's config uses.
package com.calrovia.android.ble.device.fatscale.protocol;

import com.calrovia.android.ble.core.serializer.SerializerCommand;

public enum FatScaleCommand implements SerializerCommand {
    PUSH_UNIT_TO_WEIGHT_FOR_A6(0xA6),
    PUSH_HEART_RATE_SWITCH_FOR_A6(0xA6A1);

    private final int code;

    FatScaleCommand(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    public int getCommandValue() {
        return code;
    }
}

// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the fat-scale
// commands the Wi-Fi scale sends (registering the device id), with the scale's auth-init record.
package com.calrovia.android.ble.device.fatscale.protocol;

import com.calrovia.android.ble.core.aggregate.Peripheral;
import com.calrovia.android.ble.core.serializer.SerializerCommand;
import com.calrovia.android.ble.core.serializer.action.CommandAction;

public enum ScaleCommand implements SerializerCommand {
    DEVICE_REGISTE_DEVICE_ID;

    public static class AuthInit {
    }

    @Override
    public int getCode() {
        return ordinal();
    }

    /** Writes this command's frame to the device. */
    public CommandAction<Peripheral<?>> getAction() {
        return (obj, device) -> {
            ScaleTypeF frame = new ScaleTypeF();
            frame.setCommand(this);
            frame.setAckFrame(false);
            if (obj instanceof byte[]) {
                frame.setPayload((byte[]) obj);
            }
            device.getlLayer().writeValue(frame, null);
        };
    }
}

// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): a command frame
// of the fat-scale protocol (its command, payload and whether it acknowledges a frame).
package com.calrovia.android.ble.device.fatscale.protocol;

import java.nio.ByteBuffer;

public class ScaleTypeF extends ChildScale {
    private ScaleCommand command;
    private boolean ackFrame;

    public void setCommand(ScaleCommand command) {
        this.command = command;
    }

    public ScaleCommand getCommand() {
        return command;
    }

    public void setAckFrame(boolean ackFrame) {
        this.ackFrame = ackFrame;
    }

    public boolean isAckFrame() {
        return ackFrame;
    }

    public void wrapBytes(ByteBuffer buffer) {
        setPayload(buffer.array());
    }
}

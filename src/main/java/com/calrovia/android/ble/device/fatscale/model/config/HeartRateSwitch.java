/*
 * Holds one on/off flag and turns it into the three-byte payload of the fat scale's heart-rate
 * switch command. createBuffer writes the command value and then the flag. getCommand returns that
 * same command, and equals and hashCode look only at it, so any two instances compare equal
 * whatever their flag.
 */
package com.calrovia.android.ble.device.fatscale.model.config;

import com.calrovia.android.ble.core.util.CollectionUtils;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.SerializerCommand;
import com.calrovia.android.ble.device.fatscale.protocol.FatScaleCommand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class HeartRateSwitch extends AbstractConfig {
    private boolean enable;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return this.enable;
    }

    @Override
    public ByteBuffer createBuffer() {
        // Layout: two big-endian bytes of getCommandValue() narrowed to short, so only its low 16
        // bits are kept, then one flag byte that is 1 when enabled and 2 when disabled, not 0.
        return ByteBuffer.allocate(3).order(ByteOrder.BIG_ENDIAN).putShort((short) FatScaleCommand.PUSH_HEART_RATE_SWITCH_FOR_A6.getCommandValue()).put((byte) (this.enable ? 1 : 2));
    }

    @Override
    public SerializerCommand getCommand() {
        return FatScaleCommand.PUSH_HEART_RATE_SWITCH_FOR_A6;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // The default is applied by setting this object to enabled, and the returned list holds
        // this same object rather than a new one.
        this.enable = true;
        return CollectionUtils.newArrayList(new HeartRateSwitch[]{this});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HeartRateSwitch heartRateSwitch = (HeartRateSwitch) obj;
        if (getCommand() != null) {
            return getCommand().equals(heartRateSwitch.getCommand());
        }
        return heartRateSwitch.getCommand() == null;
    }

    @Override
    public int hashCode() {
        return getCommand() != null ? getCommand().hashCode() : 0;
    }
}

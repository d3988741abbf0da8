/*
 * Holds the weight unit chosen for the scale and writes it as a single byte under the
 * PUSH_UNIT_TO_WEIGHT_FOR_A6 command. UnitType maps each unit to its code, 0 to 4, and back again.
 * equals and hashCode compare only the fixed command, so two configs with different units count as
 * equal.
 */
package com.calrovia.android.ble.device.fatscale.model.config;

import com.calrovia.android.ble.core.util.CollectionUtils;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.SerializerCommand;
import com.calrovia.android.ble.device.fatscale.protocol.FatScaleCommand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class WeightUnitConfig extends AbstractConfig {
    /**
     * Null until setUnitType or defaultValue runs, and createBuffer dereferences it, so calling
     * createBuffer earlier throws NullPointerException.
     */
    private UnitType unitType;

    public enum UnitType {
        UNIT_KG(0),
        UNIT_LB(1),
        UNIT_ST(2),
        UNIT_JIN(3),
        UNIT_GONG_JIN(4);

        private int command;

        private UnitType(int command) {
            this.command = command;
        }

        public int getCommand() {
            return this.command;
        }

        /**
         * Searches the five codes one by one, and an unknown code such as 7 or -1 falls back to
         * UNIT_KG instead of failing.
         */
        public static UnitType fromCommand(int command) {
            for (UnitType unitType : values()) {
                if (unitType.getCommand() == command) {
                    return unitType;
                }
            }
            return UNIT_KG;
        }
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public UnitType getUnitType() {
        return this.unitType;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // As in the other configs, the default is applied by mutating this object, which is also
        // the only element of the returned list.
        this.unitType = UnitType.UNIT_KG;
        return CollectionUtils.newArrayList(new WeightUnitConfig[]{this});
    }

    @Override
    public ByteBuffer createBuffer() {
        // Only the unit code is written, with no command prefix, so UNIT_LB gives the single byte
        // 1 and UNIT_GONG_JIN the byte 4.
        return ByteBuffer.allocate(1).order(ByteOrder.BIG_ENDIAN).put((byte) this.unitType.getCommand());
    }

    @Override
    public SerializerCommand getCommand() {
        return FatScaleCommand.PUSH_UNIT_TO_WEIGHT_FOR_A6;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeightUnitConfig weightUnitConfig = (WeightUnitConfig) obj;
        if (getCommand() != null) {
            return getCommand().equals(weightUnitConfig.getCommand());
        }
        return weightUnitConfig.getCommand() == null;
    }

    @Override
    public int hashCode() {
        return getCommand() != null ? getCommand().hashCode() : 0;
    }
}

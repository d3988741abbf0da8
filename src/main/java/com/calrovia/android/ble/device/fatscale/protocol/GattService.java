/*
 * Describes the scale's GATT layout to the BLE core through ServiceSpec, as two constants that
 * share one service UUID and differ in the characteristics they name. PROTOCOL supplies a write, a
 * write-without-response and a list of enable characteristics, while WIFI supplies only a write
 * characteristic. Anything a constant does not override falls back to the enum-level methods,
 * which return null, and the read list is common to both.
 */
package com.calrovia.android.ble.device.fatscale.protocol;

import com.calrovia.android.ble.core.serializer.ServiceSpec;
import com.calrovia.android.ble.core.util.ListUtils;

import java.util.List;
import java.util.UUID;

public enum GattService implements ServiceSpec {
    PROTOCOL {
        @Override
        public UUID getUuid() {
            // Both constants return this same service UUID, so the two differ only in the
            // characteristics they hand out.
            return UUID.fromString("0000a602-0000-1000-8000-00805f9b34fb");
        }

        @Override
        public String getWriteCharacteristic() {
            return "0000A624-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getWriteNoResponseCharacteristic() {
            return "0000A622-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return ListUtils.<String>newArrayList(
                    "0000BBB1-0000-1000-8000-00805F9B34FB",
                    "0000A625-0000-1000-8000-00805f9b34fb",
                    "0000a620-0000-1000-8000-00805f9b34fb",
                    "0000a621-0000-1000-8000-00805f9b34fb",
                    "0000A701-0000-1000-8000-00805f9b34fb"
            );
        }
    },
    WIFI {
        @Override
        public UUID getUuid() {
            return UUID.fromString("0000a602-0000-1000-8000-00805f9b34fb");
        }

        @Override
        public String getWriteCharacteristic() {
            return "0000BBB0-0000-1000-8000-00805F9B34FB";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            // Returns null explicitly, the same as the enum default, so the WIFI constant names no
            // enable characteristics.
            return null;
        }
    };

    /**
     * Neither constant overrides this, so both report these six read characteristics, each a
     * 16-bit UUID on the Bluetooth base UUID.
     */
    @Override
    public List<String> getReadCharacteristic() {
        return ListUtils.<String>newArrayList(
                "00002a29-0000-1000-8000-00805f9b34fb",
                "00002a24-0000-1000-8000-00805f9b34fb",
                "00002a27-0000-1000-8000-00805f9b34fb",
                "00002a26-0000-1000-8000-00805f9b34fb",
                "00002a23-0000-1000-8000-00805f9b34fb",
                "0000fcc8-0000-1000-8000-00805f9b34fb"
        );
    }

    @Override
    public String getWriteCharacteristic() {
        return null;
    }

    /**
     * WIFI does not override this, so it reports no write-without-response characteristic.
     */
    @Override
    public String getWriteNoResponseCharacteristic() {
        return null;
    }

    @Override
    public List<String> getEnableCharacteristic() {
        return null;
    }
}

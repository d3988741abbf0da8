/*
 * Maps each known GATT service UUID to the characteristic UUID strings used with it: a write
 * target, optional write-without-response and secondary write targets, an enable list and a read
 * list. The base methods supply the defaults (null, an empty list and a six-entry read list), and
 * each constant overrides only what differs. fromUuid turns a discovered service UUID back into
 * its constant. Every UUID here is built on the standard Bluetooth base UUID, though letter case
 * varies between the strings.
 */
package com.calrovia.android.ble.core.serializer;

import static com.calrovia.android.ble.core.util.ListHelper.newArrayList;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public enum BleServiceType {
    /**
     * Its secondary write target is the same string as DEVICE_WIFI_SERVICE_UUID's write target.
     * Its 0000A701 enable entry also appears in the A5 and DFU enable lists.
     */
    DEVICE_SERVICE_UUID_A6(UUID.fromString("0000A602-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000A624-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getWriteNoResponseCharacteristic() {
            return "0000A622-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getOtherWriteCharacteristic() {
            return "0000BBB0-0000-1000-8000-00805F9B34FB";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            // These strings keep mixed letter case (BBB1 next to a620), so a plain String.equals
            // against a lowercase UUID string can fail to match. Parsing with UUID.fromString
            // makes case irrelevant.
            return newArrayList("0000BBB1-0000-1000-8000-00805F9B34FB",
                    "0000A625-0000-1000-8000-00805f9b34fb",
                    "0000a620-0000-1000-8000-00805f9b34fb",
                    "0000a621-0000-1000-8000-00805f9b34fb",
                    "0000A701-0000-1000-8000-00805f9b34fb");
        }
    },

    /**
     * Shares its write and write-without-response targets with DEVICE_SERVICE_UUID_A6, but has no
     * secondary write target and only three enable entries.
     */
    DEVICE_A6_SERVICE_UUID_BP(UUID.fromString("0000A610-0000-1000-8000-00805f9b34fb")) {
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
            return newArrayList("0000A625-0000-1000-8000-00805f9b34fb",
                    "0000a620-0000-1000-8000-00805f9b34fb",
                    "0000a621-0000-1000-8000-00805f9b34fb");
        }
    },

    DEVICE_A7_SERVICE_UUID(UUID.fromString("0000FFD0-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000FFD1-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return newArrayList("0000FFD2-0000-1000-8000-00805f9b34fb");
        }
    },

    DEVICE_A8_SERVICE_UUID(UUID.fromString("0000FF00-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000FF02-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return newArrayList("0000FF01-0000-1000-8000-00805f9b34fb");
        }
    },

    PEDOMETER_SERVICE_UUID_A5(UUID.fromString("0000A500-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000A502-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getWriteNoResponseCharacteristic() {
            // Defers to the base method, so this service has no write-without-response target and
            // the call returns null.
            return super.getWriteNoResponseCharacteristic();
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return newArrayList("0000fcc7-0000-1000-8000-00805f9b34fb",
                    "0000A503-0000-1000-8000-00805f9b34fb",
                    "0000A501-0000-1000-8000-00805f9b34fb",
                    "0000A701-0000-1000-8000-00805f9b34fb");
        }
    },
    PEDOMETER_SERVICE_UUID_A5_DFU(UUID.fromString("0000A700-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000A702-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getWriteNoResponseCharacteristic() {
            return "0000A703-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return newArrayList("0000A701-0000-1000-8000-00805f9b34fb");
        }
    },

    PEDOMETER_ANCS_SERVICE_UUID(UUID.fromString("0000fcc0-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000fcc6-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getReadCharacteristic() {
            return newArrayList("0000fcc8-0000-1000-8000-00805f9b34fb");
        }
    },

    DEVICE_WIFI_SERVICE_UUID(UUID.fromString("0000AAAA-0000-1000-8000-00805F9B34FB")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000BBB0-0000-1000-8000-00805F9B34FB";
        }
    },

    /**
     * Has no overrides: every write getter returns null, the enable list is empty and the read
     * list is the default six.
     */
    PEDOMETER_REALTIME_HR(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"));

    /**
     * Not final, so setUuid can change it at runtime. Because each enum constant exists only once,
     * this changes what fromUuid matches for every caller.
     */
    private UUID uuid;

    BleServiceType(UUID uuid) {
        this.uuid = uuid;
    }

    public String getWriteNoResponseCharacteristic() {
        // Null means the service has no such characteristic, so callers need to check for it.
        return null;
    }

    public String getOtherWriteCharacteristic() {
        return null;
    }

    public String getWriteCharacteristic() {
        return null;
    }

    public List<String> getEnableCharacteristic() {
        // An immutable empty list; adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    public List<String> getReadCharacteristic() {
        // Every constant uses this default read list except PEDOMETER_ANCS_SERVICE_UUID, whose
        // only read entry is this list's last one.
        return newArrayList("00002a29-0000-1000-8000-00805f9b34fb", // 制造商厂商
                "00002a24-0000-1000-8000-00805f9b34fb", // 当前设备型号
                "00002a27-0000-1000-8000-00805f9b34fb", // 硬件版本号
                "00002a26-0000-1000-8000-00805f9b34fb",
                "00002a23-0000-1000-8000-00805f9b34fb",
                "0000fcc8-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Scans in declaration order, and UUID.equals compares values, so letter case in the source
     * strings does not matter. Null or unknown UUIDs give null. If setUuid makes two constants
     * equal, the one declared earlier wins.
     */
    public static BleServiceType fromUuid(UUID uuid) {
        if (uuid != null) {
            for (BleServiceType value : values()) {
                if (value.uuid.equals(uuid)) {
                    return value;
                }
            }
        }
        return null;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
}

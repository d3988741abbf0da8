// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the table of
// measurement-data types, one per data code.
package com.calrovia.android.ble.core.serializer;

import java.util.HashMap;
import java.util.Map;

public class SerializerRegistry {
    private static final SerializerRegistry INSTANCE = new SerializerRegistry();
    private final Map<Integer, Class<? extends AbstractMeasureData>> types = new HashMap<>();

    public static SerializerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(int dataCode, Class<? extends AbstractMeasureData> type) {
        types.put(dataCode, type);
    }

    public Class<? extends AbstractMeasureData> get(int dataCode) {
        return types.get(dataCode);
    }
}

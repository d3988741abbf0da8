// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): base of the settings pushed to a scale.
package com.calrovia.android.ble.core.serializer;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class AbstractConfig {
    public abstract List<? extends AbstractConfig> defaultValue();

    public abstract ByteBuffer createBuffer();

    public abstract SerializerCommand getCommand();
}

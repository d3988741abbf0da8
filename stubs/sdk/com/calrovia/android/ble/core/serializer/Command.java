// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): one protocol
// command of a device type D framed as F.
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.serializer.action.CommandAction;

import java.util.List;

public interface Command<D, F> {
    List<AbstractMeasureData> decode(F frame, D device);

    int getCommandValue();

    int getCommandId();

    CommandAction getAction();

    Command getWaitCommand(D device);

    Command nextCommand(D device);
}

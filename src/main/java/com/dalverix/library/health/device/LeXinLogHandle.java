/*
 * BLE library log handler that serialises each log record to JSON and appends it to the LeXin
 * device's log. Records are dropped when the manager has no LeXin device.
 */
package com.dalverix.library.health.device;

import com.dalverix.library.health.HealthDeviceManager;
import com.blankj.utilcode.util.GsonUtils;
import com.calrovia.android.ble.core.log.LogRecord;
import com.calrovia.android.ble.core.log.handler.LogHandler;

public class LeXinLogHandle implements LogHandler {

    @Override
    public void handle(LogRecord logInfo) {
        IDeviceInterface leXinDevice = HealthDeviceManager.getInstance().getLeXinDevice();
        if(leXinDevice != null){
            leXinDevice.appendLog(GsonUtils.toJson(logInfo));
        }
    }
}

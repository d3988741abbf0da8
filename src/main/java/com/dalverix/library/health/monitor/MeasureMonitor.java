/*
 * Tracks one weighing session's duration and status and sends them as JSON under the
 * fatScaleWeight log key. recordMeasureDuration sets status 1, setMeasureFailedStatus sets 0 and
 * setMeasureCancelStatus sets 2. reportLog does nothing until recordStartTime has run, and it
 * resets afterwards.
 */
package com.dalverix.library.health.monitor;

import com.dalverix.library.health.utils.LogUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * com.dalverix.library.health.monitor -> MeasureMonitor
 */

public class MeasureMonitor {
    private static final String LOGGER_KEY_MEASURE = "fatScaleWeight";
    private transient long startTime;
    /**
     * 测量时长
     */
    @SerializedName("weightDur")
    private long weightDur = -1;

    @SerializedName("status")
    private int status;

    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void recordMeasureDuration() {
        // -1 means not yet recorded, so only the first duration counts here.
        // setMeasureFailedStatus overwrites the duration without this check.
        if (weightDur != -1) {
            return;
        }
        weightDur = (System.currentTimeMillis() - startTime) / 1000;
        status = 1;
    }

    public void setMeasureFailedStatus() {
        status = 0;
        weightDur = (System.currentTimeMillis() - startTime) / 1000;
    }

    public void setMeasureCancelStatus() {
        status = 2;
    }

    public void reportLog() {
        if (startTime == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("extension", GsonUtils.toJson(this));
        LogUtils.sendLog(LOGGER_KEY_MEASURE, "", map);
        // After the reset, status is -1 rather than the initial 0 until one of the status setters
        // runs.
        restLogInfo();
    }

    private void restLogInfo() {
        startTime = 0L;
        status = -1;
        weightDur = -1L;
    }
}

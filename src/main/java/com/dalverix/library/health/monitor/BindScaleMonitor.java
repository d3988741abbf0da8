/*
 * Collects one bind attempt's search duration, status and error code, then sends them as JSON
 * under the hardwareBind log key and resets. Call recordStartTime first: while startTime is 0, the
 * status setters and reportLog do nothing. startTime is transient, so it stays out of the JSON.
 */
package com.dalverix.library.health.monitor;

import com.dalverix.library.health.utils.LogUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * com.dalverix.library.health.monitor -> BindScaleMonitor
 *
 * @Description 绑定设备链路埋点
 */

public class BindScaleMonitor {
    private static final String LOGGER_KEY_BIND_SCALE = "hardwareBind";
    private transient long startTime;
    /**
     * 搜索时间
     */
    @SerializedName("searchDur")
    private long searchDur = 0L;
    /**
     * 绑定状态
     */
    @SerializedName("status")
    public int status = -1;
    /**
     * 错误码
     */
    @SerializedName("code")
    public String code;

    public void recordStopTime() {
        if (searchDur != 0) {
            return;
        }
        // The duration is kept in whole seconds, truncated, so a 2500 ms search records 2. A
        // result of 0 leaves the guard above open, and a later call can overwrite it.
        searchDur = (System.currentTimeMillis() - startTime) / 1000;
    }

    public void recordCancelStatus() {
        if (startTime == 0) {
            return;
        }
        status = 2;
    }

    public void recordBindStatus(boolean success, String errorCode) {
        if (startTime == 0) {
            return;
        }
        status = success ? 1 : 0;
        this.code = errorCode;
    }

    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    private void restLogInfo() {
        startTime = 0L;
        searchDur = 0L;
        status = -1;
        code = "";
    }

    public void reportLog() {
        if (startTime == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("extension", GsonUtils.toJson(this));
        LogUtils.sendLog(LOGGER_KEY_BIND_SCALE, "", map);
        // Clearing startTime after sending makes a second reportLog a no-op until recordStartTime
        // runs again.
        restLogInfo();
    }
}

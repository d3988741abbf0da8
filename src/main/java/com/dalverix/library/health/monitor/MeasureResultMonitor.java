/*
 * Checks a weigh-in record for an empty SN, model or MAC address and, when any is empty, sends one
 * log entry under the weightDataException keyword. The entry is this monitor serialized to JSON:
 * presence flags for each field plus the whole original record. verify checks and reports, while
 * isInvalidMeasureData applies the same test without logging.
 */
package com.dalverix.library.health.monitor;

import android.text.TextUtils;

import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.health.utils.LogUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 监控 体脂秤上传数据
 * 缺少 SN、model、mac 时上报日志
 */
public class MeasureResultMonitor {
    public static final String LOGGER_KEY_DATA_EXCEPTION = "weightDataException";
    // 来源于哪种sdk
    @SerializedName("sdkSource")
    private String sdkSource;
    @SerializedName("mac")
    private String mac;
    @SerializedName("sn")
    private String sn;
    @SerializedName("model")
    private String model;
    @SerializedName("oriObj")
    private MeasureResultInfo oriObj;


    public MeasureResultMonitor(MeasureResultInfo data) {
        sdkSource = data.sdkSource;
        // Each flag is "1" when the field has text and "0" when it is null or empty.
        mac = TextUtils.isEmpty(data.macAddress) ? "0" : "1";
        sn = TextUtils.isEmpty(data.sn) ? "0" : "1";
        model = TextUtils.isEmpty(data.model) ? "0" : "1";
        oriObj = data;
    }

    /**
     * A null record is ignored, and a report is sent only if at least one of the three fields is
     * empty.
     */
    public static void verify(MeasureResultInfo resultInfo) {
        if (resultInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(resultInfo.sn) || TextUtils.isEmpty(resultInfo.model) || TextUtils.isEmpty(resultInfo.macAddress)) {
            new MeasureResultMonitor(resultInfo).reportLog();
        }
    }

    /**
     * Unlike verify, a null record counts as invalid here.
     */
    public static boolean isInvalidMeasureData(MeasureResultInfo resultInfo) {
        if (resultInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(resultInfo.sn) || TextUtils.isEmpty(resultInfo.model) || TextUtils.isEmpty(resultInfo.macAddress);
    }

    private void reportLog() {
        Map<String, String> other = new HashMap<>();
        // Gson writes the instance fields under their SerializedName keys, and the nested record
        // leaves out its transient fields. The main content is sent as an empty string.
        other.put("extension", GsonUtils.toJson(this));
        LogUtils.sendLog(LOGGER_KEY_DATA_EXCEPTION, "", other);
    }
}

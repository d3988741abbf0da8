/*
 * Decides which scanned devices qualify: judgeIsDestDevice checks a device's model against
 * similars, and filterOptimalDevice picks one device by the order of supports. Both compare models
 * with TextUtils.equals, so a null model matches an entry whose model is also null.
 */
package com.dalverix.library.health.device.bean.filter;

import android.text.TextUtils;

import com.dalverix.library.health.device.bean.DCDeviceInfo;
import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchFilter {

    //已绑定过的设备
    @SerializedName("bindDevices")
    public List<StartMeasureInfo.BindDevicesDTO> bindDevices;

    //首选设备
    @SerializedName("supports")
    public List<ScanDeviceInfo> supports;

    //可用
    @SerializedName("similars")
    public List<ScanDeviceInfo> similars;

    /**
     * False when similars is null or empty; true on the first model match.
     */
    public boolean judgeIsDestDevice(DCDeviceInfo deviceInfo) {
        if (similars == null) return false;
        for (ScanDeviceInfo dcDeviceInfo : similars) {
            if (TextUtils.equals(deviceInfo.model, dcDeviceInfo.model)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The order of supports sets priority: with supports [A, B] and devices [B1, A1] the result is
     * A1, and within one model the earliest device wins. Returns null when nothing matches;
     * deviceInfoList must be non-null.
     */
    public DCDeviceInfo filterOptimalDevice(List<DCDeviceInfo> deviceInfoList) {
        if (supports == null || supports.isEmpty()) return null;
        DCDeviceInfo filterDeviceInfo = null;
        for (ScanDeviceInfo dcDeviceInfo : supports) {
            for (DCDeviceInfo deviceInfo : deviceInfoList) {
                if (TextUtils.equals(deviceInfo.model, dcDeviceInfo.model)) {
                    filterDeviceInfo = deviceInfo;
                    break;
                }
            }
            if (filterDeviceInfo != null) break;
        }
        return filterDeviceInfo;
    }
}

/*
 * Live weight reading keyed by MAC address, filled from either of two scale result types, with the
 * weight formatted to two decimals.
 */
package com.dalverix.library.health.device.bean;

import android.text.TextUtils;

import com.dalverix.library.health.utils.HealthNumberUtils;
import com.google.gson.annotations.SerializedName;
import com.calrovia.android.ble.device.fatscale.model.WeightMeasureData;

public class DynamicMeasureResult {

    @SerializedName("weight")
    public String weight;

    @SerializedName("macAddress")
    public String macAddress;

    /**
     * Both fields must be non-empty; an SMD reading with no deviceInfo block yields an empty MAC
     * and so counts as invalid.
     */
    public boolean isInvalidData() {
        return TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(weight);
    }


    public void updateMeasureDataFromLX(WeightMeasureData weightMeasureData) {
        // Null input keeps the previous values; a null device info updates only the weight and
        // keeps any earlier MAC.
        if (weightMeasureData == null) return;
        if (weightMeasureData.getDeviceInfo() != null) {
            this.macAddress = weightMeasureData.getDeviceInfo().getMac();
        }
        this.weight = HealthNumberUtils.keepTwoDecimals(weightMeasureData.getWeight());
    }

    /**
     * details must be non-null here, unlike the LX variant, which checks its input.
     */
    public void updateMeasureDataFromSMD(SMDRealTimeWeighResult.DetailsDTO details) {
        this.macAddress = details.getMacAddress();
        this.weight = HealthNumberUtils.keepTwoDecimals(details.weight);
    }
}

/*
 * Gson-mapped list of past SMD weigh records, each with the real-time DetailsDTO shape.
 */
package com.dalverix.library.health.device.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SMDHistoryWeighResult {

    @SerializedName("result")
    private List<SMDRealTimeWeighResult.DetailsDTO> result;

    /**
     * Returns an empty immutable list when the JSON had no result, so callers can iterate without
     * null checks.
     */
    public List<SMDRealTimeWeighResult.DetailsDTO> getResult() {
        if (result == null) {
            return Collections.emptyList();
        } else {
            return result;
        }
    }
}

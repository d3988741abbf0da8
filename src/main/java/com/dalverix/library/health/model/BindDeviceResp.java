/*
 * Gson response body carrying the bound devices, read through a null-safe getter.
 */
package com.dalverix.library.health.model;

import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * com.dalverix.library.health.model -> BindDeviceResp
 */
public class BindDeviceResp {
    @SerializedName("bindingDeviceVOList")
    public List<StartMeasureInfo.BindDevicesDTO> bindingDeviceVOList;

    /**
     * 获取绑定设备列表
     */

    public List<StartMeasureInfo.BindDevicesDTO> getDeviceList() {
        // An absent list yields an immutable empty list, so callers can iterate without a null
        // check but must not add to it.
        return bindingDeviceVOList == null ? Collections.emptyList() : bindingDeviceVOList;
    }
}

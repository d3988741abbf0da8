/*
 * Receives a device found by a search, as a DCDeviceInfo.
 */
package com.dalverix.library.health.device.callback;

import com.dalverix.library.health.device.bean.DCDeviceInfo;

public interface ISearchResultCallback {
    void searchResult(DCDeviceInfo dcDeviceInfo);
}

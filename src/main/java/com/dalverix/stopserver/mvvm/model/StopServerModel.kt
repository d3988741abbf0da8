/*
 * Creates a StopServerConfigService from ApiClient when constructed and exposes its config request
 * with fixed "ABM" and "android" arguments.
 */
package com.dalverix.stopserver.mvvm.model

import com.dalverix.library.network.ApiClient
import com.dalverix.stopserver.mvvm.data.StopServerBean
import com.dalverix.stopserver.service.StopServerConfigService

import io.reactivex.Observable

class StopServerModel {
    private var mApiService: StopServerConfigService? =
        ApiClient.getInstance().create(StopServerConfigService::class.java)

    fun getStopServerConfig(): Observable<StopServerBean> {
        return mApiService!!.getStopServerConfig("ABM", "android")
    }

}

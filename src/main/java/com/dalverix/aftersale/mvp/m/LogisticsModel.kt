/*
 * Reads logistics data and submits the customer's return shipment details through the logistics
 * API service. submitExpressage builds a string map of express details, and getDefaultRequestBody
 * serialises it into a JSON body sent alongside the id.
 */
package com.dalverix.aftersale.mvp.m

import android.text.TextUtils

import com.dalverix.aftersale.api.LogisticsApiService
import com.dalverix.aftersale.bean.LogisticsResponse
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.library.network.base.entity.BaseRespEntity

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class LogisticsModel : BaseModel() {
    private val apiService: LogisticsApiService = ApiClient.getInstance().create(LogisticsApiService::class.java)

    fun getLogisticsData(): Observable<LogisticsResponse> {
        return apiService.getLogisticsData()
    }

    /**
     * The id goes to the service as its own argument, not inside the body. The express name and
     * number are always included, and the fee only when it is non-empty. For example, fee ""
     * yields a body holding just customerExpressName and customerShippingNo.
     */
    fun submitExpressage(id: String, name: String, no: String, fee: String): Observable<BaseRespEntity> {
        val map = HashMap<String, String>()
        map["customerExpressName"] = name
        map["customerShippingNo"] = no
        if (!TextUtils.isEmpty(fee)) {
            map["customerShippingFee"] = fee
        }

        return apiService.submitExpressage(id, getDefaultRequestBody(map))
    }

    /**
     * Copies the params into a HashMap, builds an org.json JSONObject from it and returns that
     * text as a UTF-8 JSON request body.
     */
    private fun getDefaultRequestBody(params: Map<String, Any>): RequestBody {
        val map = HashMap<String, Any>()
        for ((key, value) in params) {
            map[key] = value
        }
        val jsonObject = JSONObject(map)

        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
    }
}

/*
 * Loads and submits after-sale application data through the apply-for API service. getApplyData
 * and getApplyModifyData fetch form data for a new application or for an existing ticket.
 * commitApply flattens an ApplyRequestBean into a map, wraps it as a JSON request body and posts
 * it. The keys it sends depend on whether the bean carries an id.
 */
package com.dalverix.aftersale.mvp.m

import android.text.TextUtils

import com.dalverix.aftersale.api.ApplyForApiService
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.ApplyRequestBean
import com.dalverix.aftersale.bean.CommitApplyResponse
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class ApplyInfoModel : BaseModel() {
    private val apiService: ApplyForApiService = ApiClient.getInstance().create(ApplyForApiService::class.java)

    private val gson = Gson()

    /**
     * The value -1 marks an absent id and leaves that key out, while type is always sent. For
     * orderGoodsId 5, orderId -1 and type 2, the map is {orderGoodsId=5, type=2}.
     */
    fun getApplyData(orderGoodsId: Int, orderId: Int, type: Int): Observable<ApplyInfoResponse> {
        val map = HashMap<String, String>()
        if (orderGoodsId != -1)
            map["orderGoodsId"] = orderGoodsId.toString()
        if (orderId != -1)
            map["orderId"] = orderId.toString()
        map["type"] = type.toString()
        return apiService.getApplyData(map)
    }

    fun getApplyModifyData(ticketId: String): Observable<ApplyInfoResponse> {
        return apiService.getApplyModifyData(ticketId)
    }

    fun commitApply(data: ApplyRequestBean, type: Int): Observable<CommitApplyResponse> {
        val map = HashMap<String, Any?>()
        data.applyReason?.let {
            map["applyReasonId"] = it.id
        }
        data.files?.let {
            // Gson turns the list into a string first, so files travels as a JSON string inside
            // the body rather than as a nested array.
            map["files"] = gson.toJson(it)
        }

        // id 只用于修改逻辑，为空的时候是申请逻辑，不为空是修改逻辑
        if (!TextUtils.isEmpty(data.id)) {
            // toInt throws NumberFormatException for a non-numeric id. goodsNum goes with the id
            // only when isWholeOrderType is not 1.
            map["id"] = data.id.toInt()
            if (data.isWholeOrderType != 1)
                map["goodsNum"] = data.goodsNum
        } else {
            // On a new application, goodsNum is sent only together with a real orderGoodsId.
            if (data.orderGoodsId != -1) {
                map["orderGoodsId"] = data.orderGoodsId
                map["goodsNum"] = data.goodsNum
            }
            if (data.orderId != -1)
                map["orderId"] = data.orderId
        }
        data.address?.let {
            map["province"] = it.province
            map["district"] = it.district
            map["city"] = it.city
            map["address"] = it.address
            map["name"] = it.name
            map["mobile"] = it.mobile
        }
        // Whether getGoods is sent depends on getGoodsType being non-null.
        if (data.getGoodsType != null)
            map["getGoods"] = data.getGoods
        data.customerNote?.let {
            map["customerNote"] = it
        }
        data.refundAmount?.let {
            map["refundAmount"] = it
        }
        map["type"] = type
        return apiService.commitApply(getDefaultRequestBody(map))
    }

    /**
     * Copies the params into a HashMap, turns it into an org.json JSONObject and returns its text
     * as a UTF-8 JSON request body.
     */
    private fun getDefaultRequestBody(params: Map<String, Any?>): RequestBody {
        val map = HashMap<String, Any?>()
        for ((key, value) in params) {
            map[key] = value
        }
        val jsonObject = JSONObject(map)

        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
    }


}

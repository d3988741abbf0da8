/*
 * Describes the after-sale application for an order: the total price, the goods count, an optional
 * goods list, and order identifiers that are set after construction. The nested ApplyGoodsBean is
 * Parcelable, so each goods line can be passed through a Parcel by writing its fields in a fixed
 * order and reading them back in that same order.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

import android.os.Parcel
import android.os.Parcelable

/**
 * 售后申请使用问题
 *
 */
@KOPO
class ApplyOrderBean(
        val totalPayPrice: String,
        val totalGoodsCount: Int,
        val goodsDetail: List<ApplyGoodsBean>?,
) {
    /**
     * orderId stays at -1 and sn and orderSn stay null until code sets them after construction.
     */
    var orderId: Int = -1
    var sn: String? = null
    var orderSn: String? = null

    @KOPO
    data class ApplyGoodsBean(
            val goodsCount: Int,
            val goodsImg: String?,
            val goodsName: String?,
            val goodsDesc: String?,
            val payPrice: String?,
            // 关税
            val tariffFee: String?,
            // 运费
            val shippingFee: String?,
    ) : Parcelable {
        /**
         * The reads must follow the order used in writeToParcel: one int, then six strings. If
         * either side is reordered, values land in the wrong fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(goodsCount)
            parcel.writeString(goodsImg)
            parcel.writeString(goodsName)
            parcel.writeString(goodsDesc)
            parcel.writeString(payPrice)
            parcel.writeString(tariffFee)
            parcel.writeString(shippingFee)
        }

        override fun describeContents(): Int = 0

        /**
         * Android looks up a static CREATOR field on Parcelable classes, so the companion object
         * keeps that name. newArray returns an array of nulls with the requested size.
         */
        companion object CREATOR : Parcelable.Creator<ApplyGoodsBean> {
            override fun createFromParcel(parcel: Parcel): ApplyGoodsBean {
                return ApplyGoodsBean(parcel)
            }

            override fun newArray(size: Int): Array<ApplyGoodsBean?> {
                return arrayOfNulls(size)
            }
        }

    }

}

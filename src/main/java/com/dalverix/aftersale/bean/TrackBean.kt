/*
 * Value record pairing a time and detail text with a shipping number and shipping code.
 */
package com.dalverix.aftersale.bean

data class TrackBean(val time: String, val detail: String, val shippingNo: String, val shippingCode: String)

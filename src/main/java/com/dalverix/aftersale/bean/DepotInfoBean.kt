/*
 * Immutable data class of a depot's address, contact name, phone and refund notice, each nullable.
 */
package com.dalverix.aftersale.bean

data class DepotInfoBean(
    val depotAddress: String?,
    val contactName: String?,
    val contactPhone: String?,
    val refundNotice: String?
)

/*
 * An immutable address record that stores region codes as integers alongside the free-text address
 * fields.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
data class AddressBean(
        val address: String,
        val fullAddress: String,
        val city: Int,
        val district: Int,
        val mobile: String,
        val name: String,
        val province: Int
)

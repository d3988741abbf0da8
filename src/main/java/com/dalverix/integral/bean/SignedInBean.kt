package com.dalverix.integral.bean

/**
 * 签到bean
 */
@KOPO
data class SignedInBean(
    val dayNum: Int,
    val type: String,
    val typeValue: String
)

/*
 * Reports whether a token list holds a usable token for one exact domain, letting callers find H5
 * hosts that still need one.
 */
@file:JvmName("TokenUpgradeUtilsKt")

package com.dalverix.login.utils

import android.text.TextUtils

import com.dalverix.base.bean.DomainTokenInfo

/**
 * 从token列表中判断是否有domain的token
 * @param currentDomainH5TokenList token列表
 * @param h5Domain 要判断的domain
 */
fun isContainDomainInTokenList(
    currentDomainH5TokenList: List<DomainTokenInfo>?,
    h5Domain: String
): Boolean {
    if (h5Domain.isEmpty()) {
        return false
    }
    if (currentDomainH5TokenList == null) {
        return false
    }
    if (currentDomainH5TokenList.isEmpty()) {
        return false
    }
    currentDomainH5TokenList.forEach {
        val domain = it.domain ?: ""
        if (TextUtils.equals(domain, h5Domain)) {
            // Matching entries marked invalid are skipped; a null domain never matches, since
            // h5Domain is non-empty here.
            if (!it.isInvalid) {
                return true
            }
        }
    }
    return false
}

/*
 * Describes a photo by id, local path and URL; getRealPath returns compressPath, which is set
 * after construction.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
data class PhotoItem(
    val id: Int,
    val localPath: String?,
    val netUrl: String?,
) {
    var compressPath: String? = null

    fun getRealPath(): String? {
        return compressPath
    }
}

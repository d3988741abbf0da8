/*
 * Wraps an optional payload that carries an optional list of courier company names.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

class LogisticsResponse {
    var data: Entity? = null
    @KOPO
    data class Entity(
        val customerExpressName: List<String>?
    )
}

/*
 * Carries the expired-points tip from getExpiredPointsInfo; tip is non-null, though data itself
 * may be null.
 */
package com.dalverix.integral.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class ExpiredPointsResponse : BaseRespEntity() {

    var data: Entity? = null
        private set

    data class Entity(
            val tip: String
    )
}

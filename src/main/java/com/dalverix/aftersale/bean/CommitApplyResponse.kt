/*
 * Response wrapper whose data, null by default with a private setter, carries a ticketId.
 */
package com.dalverix.aftersale.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class CommitApplyResponse : BaseRespEntity() {
    var data: Entity? = null
        private set

    class Entity(
        val ticketId: String
    )
}

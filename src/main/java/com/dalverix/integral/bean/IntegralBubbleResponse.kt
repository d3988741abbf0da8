/*
 * Lists the unclaimed point bubbles from getAppUnclaimedList; BubbleEntity pairs each Entity with
 * a View.
 */
package com.dalverix.integral.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class IntegralBubbleResponse : BaseRespEntity() {

    var data: List<Entity>? = null
        private set

    /**
     * num is a Float here, while TaskResponse keeps num as a String.
     */
    data class Entity(
            val id: String,
            val msg: String,
            val name: String,
            val num: Float,
            val taskImg: String
    )
}

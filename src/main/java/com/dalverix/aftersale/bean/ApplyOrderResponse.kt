/*
 * Wraps an after-sale response based on BaseRespEntity. Its data is a list of ticket entries, and
 * each entry reuses ApplyGoodsBean for its goods lines.
 */
package com.dalverix.aftersale.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class ApplyOrderResponse: BaseRespEntity() {
    class Entity(val applyCount: Int,
                 val applyTime: String,
                 val buttonList: List<ApplyActionBean>?,
                 val goods: List<ApplyOrderBean.ApplyGoodsBean>?,
                 val orderSn: String,
                 val orderSnHide: String,
                 val price: String,
                 val ticketId: String,
                 val ticketRemark: String?,
                 val ticketSn: String,
                 var ticketStatusName: String?,
                 val type: String,
                 val typeName: String)


    /**
     * The list stays null until it is assigned. The private setter lets outside code read the list
     * but not replace it.
     */
    var data: List<Entity>? = null
        private set

}

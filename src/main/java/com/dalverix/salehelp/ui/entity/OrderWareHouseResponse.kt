/*
 * Response entity extending BaseRespEntity that holds an optional list of warehouse entries.
 */
package com.dalverix.salehelp.ui.entity

import com.dalverix.library.network.base.entity.BaseRespEntity

class OrderWareHouseResponse : BaseRespEntity() {
    var data: List<OrderWareHouse>?= null

    /**
     * All three constructor properties are nullable.
     */
    class OrderWareHouse(
            var id:Int?,
            var title:String?,
            var idx:Int?)
}

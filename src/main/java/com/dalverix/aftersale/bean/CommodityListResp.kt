/*
 * Response wrapper whose nullable data list holds AfterSaleOrderInfo entries; only the class can
 * set it.
 */
package com.dalverix.aftersale.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class CommodityListResp : BaseRespEntity() {
    var data: MutableList<AfterSaleOrderInfo>? = null
        private set
}

/*
 * Carries the after-sale detail reply on top of BaseRespEntity, splitting its payload into depot,
 * goods, navigation, express, tracking and ticket sections.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

import com.dalverix.library.network.base.entity.BaseRespEntity

class ApplyDetailResponse : BaseRespEntity() {
    var data: Entity? = null

    /**
     * Every section is nullable, so any may be missing.
     */
    @KOPO
    data class Entity(
            var appDepotInfoVO: DepotInfoBean?,
            var orderGoods: ApplyOrderBean?,
            var navigate: NavigateBean?,
            var expressage: ExpressageBean?,
            var trackingInfo: List<TrackBean>?,
            var ticketDetail: TicketDetailBean?)
}

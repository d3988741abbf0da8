/*
 * Extends the shared app config bean with extra fields. The nullable Boolean flags can hold null
 * as well as true and false, unlike udesk_im, which defaults to false.
 */
package com.bravolin.app.pack_age.entity

import com.dalverix.library.httpcache.bean.DCAppConfigBean

class VTNAppConfigBean : DCAppConfigBean() {
    var urg_key: String? = null
    var urg_licence_url: String? = null
    var udesk_im = false

    /**
     * 图片广告是否使用新的缩放类型
     */
    var image_ads_new_scaletype: Boolean? = null
    /**
     * TRUE：首页-会员专属模块下的赚积分显示和积分数值
     * FALSE：首页-会员专属模块下不显示赚积分和积分数值
     */
    var redeem_scroll_earn: Boolean? = null
}

/*
 * Lists exposure events with the same eventId and eventName pairing, and the same shared, mutable
 * var properties, as the click list in EventEnum.
 */
package com.dalverix.buriedpoint.constants

/**
 * 事件埋点-曝光埋点
 */
enum class ExposureEnum(
    var eventId: String,
    var eventName: String
) {
    DC_252("DC_252", "popup"),
    /**
     * DC_252 and DC_253 share the name popup; DC_253 also appears in EventEnum as popup_buy.
     */
    DC_253("DC_253", "popup"),
    DC_278("DC_278","invited_qrcode"),
    DC_314("DC_314","points_earnv"),
    DC_315("DC_315","points_spendv"),
    DC_316("DC_316","points_luckdraw"),
    DC_317("DC_317","points_goodthing"),
    DC_exp_content_1_2("DC_exp_content_1_2","content_publish_pop_tip"),
    DC_exp_content_1_5("DC_exp_content_1_5","content_contentfall"),
    DC_exp_content_1_29("DC_exp_content_1_29","content_topic_lable"),
    DC_exp_content_1_30("DC_exp_content_1_30","content_goods_lable"),
    DC_exp_content_1_37("DC_exp_content_1_37","content_material"),
    /**
     * The constant name carries exp but the id does not, matching the form of click ids such as
     * DC_content_2_9.
     */
    DC_exp_content_2_5("DC_content_2_5",""),
    DC_exp_content_2_9("DC_content_2_9",""),
    DC_exp_content_1_12("DC_content_1_12",""),
    DC_exp_content_vtn_000010("vtn_000010",""),
    DC_exp_content_vtn_000049("vtn_000049",""),
    DC_VTN_000054("vtn_000054","闪屏广告曝光"),
    DC_VTN_000322("vtn_000322","首页黑p弹窗点击跳转"),
    DC_VTN_000412("vtn_000412","会员升级弹窗"),
}

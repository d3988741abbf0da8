/*
 * Lists click events, each pairing an eventId with a readable eventName; callers hand a constant
 * to BuriedPointAgent.onEvent, as the home points dialog does with DC_292 (points_use) and
 * DC_HOME. Ids are not unique across constants and follow mixed styles (upper-case DC_, lower-case
 * dc_, vtn_, cms_), so the id string, not the constant name, is what names an event. Both
 * properties are var, and since each constant is one shared instance, assigning either changes it
 * for every later caller.
 */
package com.dalverix.buriedpoint.constants

/**
 * 事件埋点-点击埋点
 */
enum class EventEnum(
    var eventId: String,
    var eventName: String
) {
    DC_1("DC_1", "tab"),
    DC_9("DC_9", "Share"),
    DC_10("DC_10", "Share_Password"),
    DC_11("DC_11", "Share_Moments"),
    DC_12("DC_12", "Share_Wechat"),
    DC_13("DC_13", "Share_Preserve"),
    /**
     * Shares the id DC_13 with DC_13 and differs only in eventName, so anything keyed by eventId
     * alone cannot tell the two apart.
     */
    DC_13_1("DC_13", "Share_Save"),
    DC_14("DC_14", "Share_Cancle"),
    DC_22("DC_22", "CustomerService"),
    DC_174("DC_174", "telephone"),
    DC_175("DC_175", "telephone_now"),
    DC_176("DC_176", "telephone_pre"),
    DC_177("DC_177", "telephone_cancel"),
    DC_178("DC_178", "answer"),
    DC_181("DC_181", "answer_d"),
    DC_182("DC_182", "self_help"),
    DC_183("DC_183", "help_search"),
    DC_184("DC_184", "help_search_s"),
    DC_185("DC_185", "help_search_h"),
    DC_188("DC_188", "answer_t"),
    DC_242("DC_242", "personal_invite"),
    DC_244("DC_244", "personal_advise"),
    DC_253("DC_253", "popup_buy"),
    /**
     * From here the login entries are not in numeric order (DC_415 and DC_416 sit before DC_255);
     * position in this list only affects ordinal and values(), not the ids.
     */
    DC_254("DC_254","login_visitor"),
    DC_415("DC_415","get_check_code"),
    DC_416("DC_416","login_way"),
    DC_255("DC_255","login_mobilein"),
    DC_256("DC_256","login_accountin"),
    DC_257("DC_257","login_wechatin"),
    DC_258("DC_258","login"),
    DC_414("DC_414","plus86"),
    DC_259("DC_259","login_forget"),
    DC_260("DC_260","login_checking"),
    DC_261("DC_261","login_mobile"),
    DC_262("DC_262","login_password"),
    DC_274("DC_274","Share_qrcode"),
    /**
     * Same eventName login_mobilein as DC_255 but a different id, so grouping by name merges the
     * two.
     */
    DC_433("DC_433","login_mobilein"),
    DC_427("DC_427","login_else_mobilein"),
    DC_405("DC_405","vtn_deal"),
    DC_417("DC_417","login_checking_lost"),
    DC_418("DC_418","login_voice_checking_get"),
    DC_428("DC_428","mobile_hidden_confirm"),
    DC_429("DC_429","bind_go_on"),
    DC_419("DC_419","reject_call"),
    DC_420("DC_420","answer_call"),
    DC_430("DC_430","invite_way"),
    DC_431("DC_431","invite_cancel"),
    DC_434("DC_434","bind_cancel"),
    DC_421333("DC_421333","sy_init_point"),
    DC_421334("DC_421334","sy_pull_up"),
    DC_421( "DC_421","get_voice_checking"),
    DC_exp_5("DC_exp_5","invite_way_exp"),
    DC_exp_6("DC_exp_6","wechat_change_bind_exp"),
    DC_exp_4("DC_exp_4","mbile_change_exp"),
    DC_exp_2("DC_exp_2","voice_checking_exp"),
    /**
     * The id and the name are the same string here, unlike the other entries.
     */
    ARM_SUPPORT_VERSION("ARM_SUPPORT_VERSION","ARM_SUPPORT_VERSION"),
    DC_406("DC_406","privacy_policy"),
    DC_273("DC_273","bind_invited_go"),
    DC_271("DC_271","bind_invited"),
    DC_272("DC_272","bind_invited_ex"),
    DC_409("DC_409","bind_invited_confirm_again"),
    DC_410("DC_410","bind_invited_enter_again"),
    DC_exp_1("DC_exp_1","bind_invited_exp"),
    DC_288("DC_288","points_goods"),
    DC_291("DC_291","points_record"),
    DC_292("DC_292","points_use"),
    DC_294("DC_294","points_task"),
    DC_295("DC_295","points_tasked"),
    DC_302("DC_302","points_bp_remind"),
    DC_303("DC_303","points_luckdraw"),
    DC_310("DC_310","points_tasklist"),
    DC_311("DC_311","points_spendv"),
    DC_312("DC_312","points_receive"),
    DC_313("DC_313","points_receive_all"),
    /**
     * The vtn_ ids are lower case while the constant names are upper case, and the names here are
     * Chinese labels rather than snake_case keys.
     */
    VTN_000125("vtn_000125","立即使用"),
    VTN_000126("vtn_000126","关闭提醒"),
    DC_322("DC_322","koubei_videoplay"),
    DC_328("DC_328","koubei_video"),
    DC_329("DC_329","koubei_image"),
    DC_content_1_1("DC_content_1_1","content_icon"),
    DC_content_1_2("DC_content_1_2","content_topic_more"),
    DC_content_1_3("DC_content_1_3","content_topic"),
    DC_content_1_4("DC_content_1_4","content_choose_tab"),
    DC_content_1_5("DC_content_1_5","content_contentfall"),
    DC_500("DC_500","like"),
    DC_content_1_6("DC_content_1_6","content_tab_community"),
    DC_content_1_7("DC_content_1_7","content_tab_publish"),
    DC_content_1_8("DC_content_1_8","content_tab_my"),
    DC_content_1_9("DC_content_1_9","content_life_banner"),
    DC_content_1_10("DC_content_1_10","content_life_brand_more"),
    DC_content_1_11("DC_content_1_11","content_life_brand"),
    DC_content_1_12("DC_content_1_12","content_popular_goods"),
    /**
     * DC_content_1_15_1 and DC_content_1_15 both carry the id DC_content_1_15; the _1 suffix only
     * keeps the constant names distinct, the same pattern as DC_content_1_38_1 and
     * DC_content_1_39_1.
     */
    DC_content_1_15_1("DC_content_1_15", "content_enter_brand"),
    DC_content_1_15("DC_content_1_15","content_join_topic"),
    DC_content_1_16("DC_content_1_16","content_back_top"),
    DC_content_1_17("DC_content_1_17","content_order_share"),
    DC_content_1_18("DC_content_1_18","content_v_record"),
    DC_content_1_19("DC_content_1_19","content_upgrade_now"),
    DC_40("DC_40","DC_Return"),
    DC_content_1_21("DC_content_1_21","content_how_publish"),
    DC_content_1_22("DC_content_1_22","content_add_content"),
    DC_content_1_23("DC_content_1_23","content_add_goods"),
    DC_content_1_24("DC_content_1_24","content_member"),
    DC_content_1_26("DC_content_1_26","content_more"),
    DC_content_1_27("DC_content_1_27", "content_enter_comment"),
    /**
     * Same eventName as DC_content_1_27 under a different id.
     */
    DC_content_1_28("DC_content_1_28", "content_enter_comment"),
    DC_content_1_29("DC_content_1_29", "content_topic_lable"),
    DC_content_1_30("DC_content_1_30", "content_goods_label"),
    DC_content_1_36("DC_content_1_36","content_personal_choose_tab"),
    DC_content_1_37("DC_content_1_37","content_material"),
    DC_content_1_38("DC_content_1_38","content_full_screen"),
    DC_content_1_38_1("DC_content_1_38","content_like_member"),
    DC_content_1_39("DC_content_1_39","content_video_set"),
    DC_content_1_39_1("DC_content_1_39","content_comment_member"),
    DC_content_1_40("DC_content_1_40", "content_content_comment"),
    DC_content_1_41("DC_content_1_41", "content_commemt_member_lable"),
    /**
     * From here to DC_click_vtn_000231 every eventName is empty, so only the id identifies these
     * events.
     */
    DC_content_2_1("DC_content_2_1",""),

    DC_content_2_2("DC_content_2_2",""),

    DC_content_2_3("DC_content_2_3",""),

    DC_content_2_4("DC_content_2_4",""),

    DC_content_2_6("DC_content_2_6",""),

    DC_content_2_7("DC_content_2_7",""),

    DC_content_2_8("DC_content_2_8",""),

    DC_content_2_9("DC_content_2_9",""),

    DC_content_2_10("DC_content_2_10",""),

    DC_content_2_11("DC_content_2_11",""),

    DC_content_2_12("DC_content_2_12",""),

    DC_content_2_13("DC_content_2_13",""),

    DC_content_2_14("DC_content_2_14",""),

    DC_content_2_15("DC_content_2_15",""),

    /**
     * DC_content_vtn_000010 and DC_exp_content_vtn_000049 reuse ids that also appear in
     * ExposureEnum, so an id alone does not say whether it came from a click or an exposure.
     */
    DC_content_vtn_000010("vtn_000010",""),

    DC_content_vtn_000019("vtn_000019",""),

    DC_content_vtn_000029("vtn_000029",""),

    DC_content_vtn_000030("vtn_000030",""),

    DC_content_vtn_000031("vtn_000031",""),
    DC_exp_content_vtn_000049("vtn_000049",""),

    DC_click_vtn_000231("vtn_000231",""),

    /**
     * 图片组件点击
     */
    DC_160("dc_160", "cms_图片组件"),

    /**
     * 导航点击
     */
    DC_161("dc_161", "cms_tab组件"),
    /**
     * The cms_ entries use their own id prefix, and their names mix that prefix with Chinese
     * labels.
     */
    CMS_000009("cms_000009","cms_tab导航组件_查看全部"),
    CMS_000010("cms_000010","cms_tab导航组件-查看全部-二级导航"),
    CMS_000013("cms_000013","cms_任务组件"),

    DC_VTN_000107("vtn_000107","社区消息入口点击"),
    DC_VTN_000292("vtn_000292","客服入口"),
    DC_VTN_000322("vtn_000322","首页黑p弹窗点击跳转"),
    DC_VTN_000053("vtn_000053","闪屏广告点击跳过"),
    DC_VTN_000054("vtn_000054","闪屏广告点击查看广告"),
    DC_VTN_000392("vtn_000392","图片保存"),
    /**
     * The semicolon ends the constant list; any member added to the enum body must come after it.
     */
    DC_VTN_000412("vtn_000412","会员升级弹窗");
}

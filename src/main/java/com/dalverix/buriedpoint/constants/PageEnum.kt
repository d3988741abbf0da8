/*
 * Lists the pages that events are tied to, each with a pageId and a readable pageName; the home
 * dialog passes DC_HOME with its click. Ids mix cases and forms (DC_Home, dc_login,
 * Help_Customerservice), so they must be copied exactly.
 */
package com.dalverix.buriedpoint.constants

enum class PageEnum(
    var pageId: String,
    var pageName: String
) {
    OPEN_SCREEN("screen","开屏页"),
    DC_HOME("DC_Home","首页"),
    DC_LOGIN("dc_login","一键登录页"),
    LOGIN_IN("login_in","登录_登录页"),
    LOGIN_INPUT_MOBILE("login_inputmobile","登录_输入手机号页"),
    LOGIN_MOBILE("login_mobile","登录_手机号页"),
    LOGIN_PASSWORD("login_password","登录_密码页"),
    DC_PERSONAL("DC_Personal","个人中心页"),
    HELP_CUSTOMER_SERVICE("Help_Customerservice","帮助与客服"),
    ANSWER_SEARCH("answer_search","问题搜索页"),
    INVOICE_APPLY("invoice_apply","发票申请"),
    CAPTURE("capture","截屏"),
    BIND_INVITED("bind_invited","绑定优惠码"),
    /**
     * Same pageName as BIND_INVITED, so only pageId separates the two.
     */
    BIND_INVITED_EX("bind_invited_ex","绑定优惠码"),
    LOGIN_HELPER("login_help","登录帮助"),
    DC_MemberID("DC_MemberID", "会员号页"),
    DC_Birthday("DC_Birthday", "生日祝福页"),
    DC_POINTS("dc_points", "积分中心"),
    DC_MEMBER("dc_member", "会员中心"),
    V_COMMUNITY("v_community", "v社区频道页"),
    V_COMMUNITY_COMMEND("v_community_commend", "v社区频道推荐页"),
    COMMUNITY_PUBLISH("v_community_publish","v社区_发布入口页"),
    COMMUNITY_TOPIC("v_community_topic","v社区_话题聚合页"),
    COMMUNITY_BRAND("v_community_brand","v社区_品牌聚合页"),
    COMMUNITY_CATEGORY("v_community_category","v社区_大类聚合页"),
    COMMUNITY_PUBLISH_DETAIL("v_community_publish_detail","v社区_发布明细"),
    COMMUNITY_POST_DETAIL("v_community_post_detail","v社区_帖子详情页"),
    V_COMMUNITY_PERSONAL("v_community_personal" ,"v社区个人中心"),
    COMMUNITY_VIDEO("v_community_video","v社区视频播放页"),
    V_COMMUNITY_MY_FOLLOWING("v_community_my_following", "V社区_我的关注"),
    V_COMMUNITY_MY_FOLLOWERS("v_community_my_followers", "V社区_我的粉丝"),
    SHIPPING_GOODS("Shipping_Goods", "商品详情页"),
    SHIPPING_GOODS_KOUBEI("shipping_goods_koubei", "商祥_口碑页"),
    V_GOOD_GOODNOTES("v_good_goodnotes", "商详_商品笔记聚合页"),
    V_COMMUNITY_GOODNOTES("v_community_goodnotes", "v社区_商品笔记聚合页");

    /**
     * Delegates to the primary constructor first, which runs the pageType initializer, so the
     * body's assignment comes after it and is kept; constants given two arguments keep pageType
     * null.
     */
    constructor(pageId: String, pageName: String, pageType: String) : this(pageId, pageName) {
        this.pageType = pageType
    }

    /**
     * Declared after the constructor but initialized during the primary constructor; being var, it
     * can also be set later on the shared constant.
     */
    var pageType: String? = null
}

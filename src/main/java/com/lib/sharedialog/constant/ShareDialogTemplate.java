/*
 * Groups the string identifiers for share templates. WidgetTemplate holds the input template
 * values, which tell a single share call apart from the poster templates and the custom template.
 * PosterTemplate holds the keys used in the interface output. Every constant is implicitly public
 * static final. Both nested interfaces are implicitly public and static as members of an
 * interface, though only WidgetTemplate says public.
 */
package com.lib.sharedialog.constant;

/**
 * des   分享模板
 */
public interface ShareDialogTemplate {

    /**
     * 入参中的模板--区分单独分享接口，还是复合接口
     */
    public interface WidgetTemplate {


        /**
         * 单独分享接口
         */
        String SHARE_TEMPLATE_SINGLE = "share_template_single";

        /**
         * 以下是海报模板--所使用的模板标识
         */
        /**
         * 节日海报（进驻分会场）
         */
        String SHARE_POSTER_TEMPLATE_SPECIAL = "share_poster_template_special";
        /**
         * 商品单海报
         */
        String SHARE_POSTER_TEMPLATE_GOOD_DETAIL = "share_poster_template_good_detail";
        /**
         * 组合购海报
         */
        String SHARE_POSTER_TEMPLATE_COMBINE = "share_poster_template_combine";
        /**
         * 赠礼频道海报
         */
        String SHARE_POSTER_TEMPLATE_GIFT_CHANNEL = "share_poster_template_gift_channel";
        /**
         * 赞数海报  share_poster_template_nice_num
         */
        String SHARE_POSTER_TEMPLATE_NICE_NUM = "share_poster_template_nice_num";
        /**
         * 生日海报
         */
        String SHARE_POSTER_TEMPLATE_BIRTHDAY = "share_poster_template_birthday";
        /**
         * 商品列表海报
         */
        String SHARE_POSTER_TEMPLATE_GOODS_LIST = "share_poster_template_goods_list";
        /**
         * 邀请海报
         */
        String SHARE_POSTER_TEMPLATE_INVITATION = "share_poster_template_invitation";
        /**
         * 健康报告模板
         */
        String SHARE_POSTER_TEMPLATE_HEALTH = "share_poster_template_health_report";
        /**
         * 定制模板
         */
        String CUSTOM_TEMPLATE = "custom_template";
    }


    /**
     * 接口出参模板
     */
    interface PosterTemplate {

        /**
         * Output key for the poster template data, paired with the link key below.
         */
        String SHARE_POSTER_TEMPLATE_DATA = "share_poster_template_data";
        /**
         * 海报链接字段
         */
        String SHARE_POSTER_TEMPLATE_LINK = "share_poster_template_link";
    }
}

/*
 * Groups business-type codes as string constants. Codes 1 to 12 name content kinds such as goods
 * SPU and SKU, brand, article and live. Codes 29 to 36 name feature pages such as the gift
 * channel, welfare site and birthday card. They are Strings, not ints.
 */
package com.dalverix.library.x5webview.constant;

public interface BizConstants {

    /**
     * 礼品频道去商品详情时用到的业务类型
     */
    String GIFT_CHANNEL = "29";

    String GIFT_SHOP_CAR = "30";

    String INVITE_FRIEND = "31";

    /**
     * 福利站点
     */
    String WELFARE_SITE = "32";

    /**
     * 靓号详情
     */
    String NICE_NUM = "33";
    /**
     * 抽奖详情
     */
    String LUCKY_DRAW = "34";
    /**
     * V计划社区
     */
    String V_COMMUNITY = "35";

    /**
     * 生日卡
     */
    String BIRTHDAY = "36";

    String GOODS_SPU = "1";
    String GOODS_SKU = "2";
    String BRAND = "3";
    String SPECIAL = "4";
    String ARTICLE = "5";
    String CATEGORY = "6";
    String COURSE = "7";
    String SECTION = "8";
    String MESSAGE = "9";
    String LIVE = "10";
    String QUESTION = "11";
    String MATERIAL = "12";

}

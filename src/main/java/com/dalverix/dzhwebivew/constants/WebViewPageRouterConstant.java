/*
 * Holds route path strings for web pages, grouped into three nested interfaces: H5 page paths,
 * weex bundle paths and generic web-view routes. Every field is implicitly public static final, so
 * callers read them as constants.
 */
package com.dalverix.dzhwebivew.constants;

public interface WebViewPageRouterConstant {

    /**
     * Most paths sit under vtn-h5 or vtn-mpa-h5, but VIP_PRODUCT_UPGRADE is a weex bundle path.
     */
    interface DZH_H5_PAGE {
        /**
         * 生日专区H5_页面
         */
        String BIRTHDAY = "vtn-h5/birthday";
        /**
         * 定制化容器 导购物
         */
        String GOODS_COMBINE = "vtn-mpa-h5/shoppingGuideChannel";
        /**
         * vip商品升级秒赚
         */
        String VIP_PRODUCT_UPGRADE = "shop/vipProductupgradeWeb.weex.js";
        /**
         * 平台服务费
         */
        String GOODS_COMBINE_PLATFORM_SOLUTION = "vtn-mpa-h5/platformSolution";
        /**
         * 个人服务商
         */
        String GOODS_COMBINE_PERSONAL_SOLUTION = "vtn-mpa-h5/personalSolution";
        /**
         * 专属号
         */
        String NICE_NUM = "vtn-h5/member/codeBind";
    }

    /**
     * VIP_PRODUCT_UPGRADE has the same value as the entry of that name in DZH_H5_PAGE.
     */
    interface DZH_WEEX_PAGE {

        /**
         * 生日专区
         */
        String BIRTHDAY = "web/webViewForBirthday.weex.js";
        /**
         * 定制专属号
         */
        String NICE_NUM = "web/webViewNiceNum.weex.js";

        /**
         * 福利商城的网站页分享
         */
        String WELFARE_SITE = "web/welfareSiteWeb.weex.js";

        /**
         * 定制化容器 导购页面
         */
        String GOODS_COMBINE = "web/goodsCombineWeb.weex.js";

        /**
         * vip商品升级秒赚
         */
        String VIP_PRODUCT_UPGRADE = "shop/vipProductupgradeWeb.weex.js";

        /***
         * 厦门银行账户查询
         */
        String XIA_MEN_BANK = "web/webXiaMenView.weex.js";
    }

    /**
     * Generic web-view bundle paths.
     */
    interface COMMON_PAGE {

        /**
         * common包下的通用可用webView weex页面
         */
        String COMMON_ROUTER = "common/webView/webView.weex.js";
        /**
         * Differs from COMMON_ROUTER only by lacking the common/ prefix.
         */
        String COMMON_WEB_ROUTER = "web/webView.weex.js";
    }
}

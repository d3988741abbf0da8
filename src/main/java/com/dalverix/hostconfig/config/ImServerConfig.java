/*
 * Builds IM-related addresses from the shared host map. imHost reads the "im" entry directly,
 * while the two API methods append fixed paths to ServerConfig.materialApi, the "gate" entry.
 */
package com.dalverix.hostconfig.config;

import com.dalverix.hostconfig.HostConfigManager;

/**
 * @description IM服务器地址配置类
 */

public final class ImServerConfig {
    private static final String TAG = "ImServerConfig";

    // 渠道类型
    public static final String CHANNEL = "DC_APP";

    /**
     * IM地址
     */
    public static String imHost() {
        // Map.get returns null when the host map has no "im" entry.
        return HostConfigManager.getInstance().getHostMap().get("im");
    }


    /**
     * 获取订单配置
     */
    public static String imServerApi() {
        // The path is joined directly onto the gate address, so the result depends on that address
        // ending in "/".
        return ServerConfig.materialApi() + "order-center/orders";
    }


    /**
     * 获取购物车服务列表地址
     */
    public static String imSalesApi() {
        return ServerConfig.materialApi() + "shopping-cart/front/shoppingCart/serviceCartList";
    }

}

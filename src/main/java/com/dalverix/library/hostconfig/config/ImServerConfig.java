/*
 * Builds IM-related endpoint strings from the shared host map held by HostConfigManager. imHost
 * reads the IM key directly, while the order and cart URLs are fixed suffixes appended to
 * ServerConfig.materialApi, the gate host.
 */
package com.dalverix.library.hostconfig.config;

import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.constants.HostConstants;

public final class ImServerConfig {

    private static final String TAG = "ImServerConfig";

    /**
     * VTN通道参数
     */
    public static final String CHANNEL = "DC_APP";
    /**
     * ABM通道参数
     */
    public static final String ABM_CHANNEL = "ABM_APP";

    /**
     * IM
     */
    public static String imHost() {
        String imHost = HostConfigManager.getInstance().getHostMap().get(HostConstants.API.IM_API);
        LogUtils.d(TAG, "imHost = " + imHost);
        return imHost;
    }
    
    public static String imServerApi(){
        // Plain concatenation with no separator, so any slash between host and path must come from
        // the gate value.
        return ServerConfig.materialApi()+ "order-center/orders";
    }

    public static String imSalesApi(){
        return ServerConfig.materialApi()+ "shopping-cart/front/shoppingCart/serviceCartList";
    }

}

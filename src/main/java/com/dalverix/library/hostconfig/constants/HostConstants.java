/*
 * Keys into the host map returned by HostConfigManager.getHostMap, grouped into HTTP APIs, WebView
 * sites and resources. The values are lookup keys, not hosts; the config classes pass them to the
 * map to get the real base URLs. WEBVIEW.APP holds per-application WebView keys chosen by package
 * name.
 */
package com.dalverix.library.hostconfig.constants;

public interface HostConstants {
    String TAG = "HOST_CONFIG";
    // Http Section
    interface API {
        /**
         * Read by ServerConfig.serverApi.
         */
        String API_API = "abm";
        String FC_API = "fc";
        String GLOBAL_API = "globe";
        String MARKETING_API = "marketing-api";
        String MARKETING_SERVICE = "marketing-service";
        String SALES_API = "sales-api";
        String GATE_API = "gate";
        String RAPI_API = "rapi";
        String IM_API = "im";
        String SALES_ORDER_API = "sales-order-api";
        String WEB_TOOLS_API = "web-tools-api";
        String TJ = "tj";
        String USER_API = "user";
        String TOOL_TICKETS = "tool-tickets";
    }

    // Webview Section
    interface WEBVIEW {
        String WAP="wap";
        String WAP_TOOLS="wap-tools";
        String STATIC="static";
        interface APP{
            String WAP_ABM="wap-abm";
            String WAP_TJ="wap-tj";
            String WAP_VTN="wap-vtn";
        }
    }

    // Resource Section
    interface RESOURCE{
        String WEEX_CONFIG = "weex-config";
        String WEB = "web";
        String IMG = "img";
    }
}

/*
 * Key names into the host map, grouped as API and RESOURCE keys, plus a log tag. They match
 * literals such as "gate" and "weex-config" that ServerConfig uses directly.
 */
package com.dalverix.hostconfig.constants;

public interface HostConstants {

    String TAG = "HOST_CONFIG";

    interface API {
        String API_API = "api";
        String GATE_API = "gate";
        String IM_API = "im";
        String SALES_API = "sales-api";
        String GLOBAL_API = "globe";

    }

    interface RESOURCE {
        String WEEX_CONFIG = "weex-config";
    }

}

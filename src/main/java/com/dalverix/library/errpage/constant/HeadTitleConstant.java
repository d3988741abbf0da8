/*
 * Supplies error-page head titles for two variants, VTN and ABM, one per error type. Each value is
 * looked up through StringUtils.getString from the app's R, not this library's R. This happens
 * once, when the nested interface is first initialized, so a later locale change is not reflected.
 */
package com.dalverix.library.errpage.constant;

import com.bravolin.app.R;
import com.blankj.utilcode.util.StringUtils;

public interface HeadTitleConstant {
    /**
     * Three types here (NO_NETWORK, NETWORK_TIMEOUT and SSL_ERROR) share the same network title
     * resource.
     */
    interface VTN {
        String NO_NETWORK = StringUtils.getString(R.string.lib_errpage_network_title);
        String SERVICE_EXCEPTIONS = StringUtils.getString(R.string.lib_errpage_system_error_2);
        String NETWORK_TIMEOUT = StringUtils.getString(R.string.lib_errpage_network_title);
        String SERVICE_CURRENT_LIMITING = StringUtils.getString(R.string.lib_errpage_gateway_title);
        String SSL_ERROR = StringUtils.getString(R.string.lib_errpage_network_title);
        String WHITE_SCREEN = StringUtils.getString(R.string.lib_errpage_system_title);
    }

    /**
     * NETWORK_TIMEOUT and SSL_ERROR share one resource here. These are the titles
     * ErrorPageConstant stores.
     */
    interface ABM {
        String NO_NETWORK = StringUtils.getString(R.string.lib_errpage_no_internet);
        String SERVICE_EXCEPTIONS = StringUtils.getString(R.string.lib_errpage_system_error);
        String NETWORK_TIMEOUT = StringUtils.getString(R.string.lib_errpage_network_error);
        String SERVICE_CURRENT_LIMITING = StringUtils.getString(R.string.lib_errpage_server_busy);
        String SSL_ERROR = StringUtils.getString(R.string.lib_errpage_network_error);
        String WHITE_SCREEN = StringUtils.getString(R.string.lib_errpage_page_load_failed);
    }
}

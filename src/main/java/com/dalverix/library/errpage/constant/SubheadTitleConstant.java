/*
 * Holds subhead texts for the VTN and ABM error-page variants. Only the network-related types have
 * text; the others are empty strings.
 */
package com.dalverix.library.errpage.constant;

import com.bravolin.app.R;
import com.blankj.utilcode.util.StringUtils;

public interface SubheadTitleConstant {
    interface VTN {
        String NO_NETWORK = StringUtils.getString(R.string.lib_errpage_please_check_network_vtn);
        /**
         * NETWORK_TIMEOUT and SSL_ERROR alias NO_NETWORK, so NO_NETWORK must be declared above
         * them for the initializer reference to compile.
         */
        String NETWORK_TIMEOUT = NO_NETWORK;
        String SSL_ERROR = NETWORK_TIMEOUT;
        /**
         * Empty text marks a type that shows no subhead.
         */
        String SERVICE_EXCEPTIONS = "";
        String SERVICE_CURRENT_LIMITING = "";
        String WHITE_SCREEN = "";
    }

    interface ABM {
        String NO_NETWORK = StringUtils.getString(R.string.lib_errpage_please_check_network);
        String NETWORK_TIMEOUT = NO_NETWORK;
        String SSL_ERROR = NETWORK_TIMEOUT;
        String SERVICE_EXCEPTIONS = "";
        String SERVICE_CURRENT_LIMITING = "";
        String WHITE_SCREEN = "";
    }
}

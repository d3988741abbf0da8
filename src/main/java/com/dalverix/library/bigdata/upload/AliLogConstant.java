/*
 * Holds the log service endpoint, the project name, and separate release and debug log-store names
 * for page-view and event uploads.
 */
package com.dalverix.library.bigdata.upload;

public interface AliLogConstant {

    String EndPoint = "https://cn-hangzhou.log.aliyuncs.com";

    interface LOG_STORE {
        interface RELEASE {
            String PV = "dc-pageview-prod";
            String EVENT = "dc-event-prod";
        }

        interface DEBUG {
            String PV = "dc-pv-test";
            String EVENT = "dc-event-test";
        }

    }

    String PROJECT = "dc-bigdata";
}

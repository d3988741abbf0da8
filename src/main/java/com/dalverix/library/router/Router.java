/*
 * Holds app-wide router settings in static fields that any class can read. Router.Builder writes
 * each setting as soon as its setter is called and has no build step. A second Builder therefore
 * overwrites whatever the first one set.
 */
package com.dalverix.library.router;

import android.content.Context;

import com.dalverix.library.router.bridge.RouterAbstractBusiness;

public class Router {
    /**
     * Stays "" until setPackageId is called; weexJs stays null until setWeexJs is called.
     */
    public static String packageId = "";
    public static String weexJs;
    public static final String ABM_WEEX_JS = "web/webView.weex.js?url=";
    public static final String VTN_WEEX_JS = "common/webView/webView.weex.js?url=";
    public static final String ABM_PACKAGE_ID = "com.dt.abm";
    public static final String VTN_PACKAGE_ID = "com.bravolin.app";
    public static RouterAbstractBusiness business;
    public static Context context;

    public static class Builder {


        /**
         * Only keeps the context; the other settings keep their current values until their setters
         * run.
         */
        public Builder(Context context) {
            Router.context = context;
        }

        public Builder setPackageId(String packageId) {
            Router.packageId = packageId;
            return this;
        }

        public Builder setWeexJs(String weexJs) {
            Router.weexJs = weexJs;
            return this;
        }

        public Builder setIvAbstractBusiness(RouterAbstractBusiness business) {
            Router.business = business;
            return this;
        }
    }

}

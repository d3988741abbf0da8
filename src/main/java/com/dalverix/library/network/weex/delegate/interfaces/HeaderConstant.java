/*
 * Supplies the two halves of the static header that WXRetrofitApiService joins into
 * "LOG_REQUEST_WAY:weex".
 */
package com.dalverix.library.network.weex.delegate.interfaces;

public interface HeaderConstant {
    String LOG_REQUEST_FROM = "LOG_REQUEST_WAY:";
    String LOG_REQUEST_WEEX = "weex";
}

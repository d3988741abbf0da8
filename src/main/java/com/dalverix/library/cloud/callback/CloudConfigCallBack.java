/*
 * Callback with two no-argument methods, one for success, one for error.
 */
package com.dalverix.library.cloud.callback;

public interface CloudConfigCallBack {

    void success();

    void error();

}

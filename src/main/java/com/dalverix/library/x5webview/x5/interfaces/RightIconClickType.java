/*
 * Holds a shared string constant used to compare incoming click-type values.
 */
package com.dalverix.library.x5webview.x5.interfaces;

public interface RightIconClickType {
    //客服
    String CUSTOM_SERVICE = "customerService";
}

/*
 * Holds the error message text used when an object is null.
 */
package com.dalverix.library.x5webview.jshandler;

public interface ErrorConstant {
    String NULL_OBJECT = "空对象";
}

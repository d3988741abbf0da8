/*
 * Callback with three outcomes: success, failure, or missing permission.
 */
package com.dalverix.library.x5webview.interfaces;

public interface IResultCallback {
    void onSuccess();

    void onFail();

    void noPermission();
}

/*
 * Receives a bind outcome flag and an error message string.
 */
package com.dalverix.library.health.device.callback;

public interface IBindResultCallback {
    void bindResult(boolean success, String errorMsg);
}

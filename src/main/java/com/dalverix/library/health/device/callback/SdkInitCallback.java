/*
 * Single success notification for SDK initialization; it declares no failure method.
 */
package com.dalverix.library.health.device.callback;

public interface SdkInitCallback {
    void initSuccess();
}

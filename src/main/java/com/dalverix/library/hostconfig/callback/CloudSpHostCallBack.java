/*
 * Supplies a cloud SP host string to callers through one getter.
 */
package com.dalverix.library.hostconfig.callback;

public interface CloudSpHostCallBack {
    String getCloudSpHost();
}

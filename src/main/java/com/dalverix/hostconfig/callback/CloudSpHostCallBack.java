/*
 * One-method callback whose implementer returns a host string when getCloudSpHost is called.
 */
package com.dalverix.hostconfig.callback;

public interface CloudSpHostCallBack {
    String getCloudSpHost();
}

/*
 * Single-method callback interface; implementers supply the notifyUpload hook to react when it is
 * invoked.
 */
package com.dalverix.library.bigdata.buriedpoint.observe;

public interface Observer {

    void notifyUpload();
}

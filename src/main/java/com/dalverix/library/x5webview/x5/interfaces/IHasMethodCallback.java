/*
 * Single-method callback that hands a boolean check result back to its caller.
 */
package com.dalverix.library.x5webview.x5.interfaces;

public interface IHasMethodCallback {
    //h5主动调用检查相应原生方法是否存在 是则回调
    void checkResult(boolean has);
}

/*
 * Delivers an async outcome: getResult with the value, or failResult with no detail.
 */
package com.dalverix.library.x5webview.share.interfaces;

public interface WCallback<T> {

    void getResult(T t);

    void failResult();

}

/*
 * Adds a page-load progress callback to the Weex web view page listener.
 */
package com.dalverix.library.x5webview.x5;

import com.taobao.weex.ui.view.IWebView;

public interface X5PageListener extends IWebView.OnPageListener{

    void onProgressChanged(int newProgress);
}

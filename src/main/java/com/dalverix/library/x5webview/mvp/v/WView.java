/*
 * View callbacks for a web page: a share icon built from config, and the page title.
 */
package com.dalverix.library.x5webview.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.library.x5webview.share.bean.ShareConfig;

public interface WView extends IView {

    void setRightShareIcon(ShareConfig shareConfig);

    void setPageTitle(String title);

}

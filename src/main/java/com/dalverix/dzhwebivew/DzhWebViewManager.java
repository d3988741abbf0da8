package com.dalverix.dzhwebivew;

import com.dalverix.library.x5webview.interfaces.IX5User;
import com.dalverix.library.x5webview.manager.X5WebViewManager;

/**
 * What the special X5 pages ask of the app: whether the current session is a visitor's (no share code
 * is fetched for a visitor).
 */
public class DzhWebViewManager {
    private static final DzhWebViewManager INSTANCE = new DzhWebViewManager();

    public static DzhWebViewManager getInstance() {
        return INSTANCE;
    }

    public boolean isVisitor() {
        IX5User user = X5WebViewManager.getInstance().getIX5User();
        return user != null && user.isVisitor();
    }
}

/*
 * Supplies the title, description and poster needed to build a share.
 */
package com.dalverix.library.x5webview.mvp.v;

public interface IShareParams {
    String getShareTitle();

    String getShareDesc();

    String getSharePoster();
}

/*
 * Generic factory contract that builds a loading view of type T inside a given container.
 */
package com.dalverix.library.x5webview.x5.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

public interface X5PageCenterLoadAnim<T> {
    T initCenterView(Activity context, ViewGroup container);
}

/*
 * Single no-argument callback; implementers decide what a refresh click does.
 */
package com.dalverix.library.errpage.interfaces;

public interface RefreshClickListener {
    void onRefreshClick();
}

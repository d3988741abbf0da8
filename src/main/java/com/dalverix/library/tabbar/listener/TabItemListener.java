/*
 * Tab callbacks: a click with its view, or a stick, by position.
 */
package com.dalverix.library.tabbar.listener;

import android.view.View;

/**
 * tab item接口
 */
public interface TabItemListener {

    void onItemClick(View v, int pos);

    void onItemStick(int pos);
}

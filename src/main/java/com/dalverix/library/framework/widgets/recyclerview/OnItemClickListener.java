/*
 * Callback receiving the clicked item view and its adapter layout position.
 */
package com.dalverix.library.framework.widgets.recyclerview;

import android.view.View;

/**
 * 适配器添加Item点击事件
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}

package com.dalverix.login.widgets;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 微信点击事件被拦截代理时
 */
public interface WeChatOnClickDelegate {
    /**
     * @param v 点击的view
     * @return true 点击事件被拦截 / false 默认执行
     */
    boolean onClick(@NonNull View v);
}

/*
 * Contract for an image component: build its ConstraintLayout from a Context, then report its
 * content height and the component object.
 */
package com.dalverix.cms.component.image;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public interface IIvComponent<T> {
    /**
     * 创建布局
     */
    ConstraintLayout create(Context context);

    /**
     * 内容的高度
     */
    int getComponentHeight();

    T getComponent();
}

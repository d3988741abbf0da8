/*
 * Creates an Image1nCL when create is called and keeps it for later calls; create must run first,
 * since getComponent returns null before it and getComponentHeight asks that layout for its group
 * height.
 */
package com.dalverix.cms.component.image.image1n;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.component.image.IvAbstractComponent;

/**
 * @describe 图片组件N图——组装层
 */
public class Image1nComponent extends IvAbstractComponent<Image1nCL> {
    Image1nCL image1nCL;

    @Override
    public ConstraintLayout create(Context context) {
        image1nCL = new Image1nCL(context);
        return image1nCL;
    }

    @Override
    public Image1nCL getComponent() {
        return image1nCL;
    }

    @Override
    public int getComponentHeight() {
        return image1nCL.getGroupHeight();
    }
}

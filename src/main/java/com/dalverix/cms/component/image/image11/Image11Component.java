/*
 * Creates an Image11CL when create is called and keeps it for later calls; create must run first,
 * since getComponent returns null before it and getComponentHeight reads the layout's group
 * height.
 */
package com.dalverix.cms.component.image.image11;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.component.image.IvAbstractComponent;

/**
 * @describe 图片组件单图——组装层
 */
public class Image11Component extends IvAbstractComponent<Image11CL> {
    Image11CL image11CL;

    @Override
    public ConstraintLayout create(Context context) {
        image11CL = new Image11CL(context);
        return image11CL;
    }

    @Override
    public Image11CL getComponent() {
        return image11CL;
    }

    @Override
    public int getComponentHeight() {
        return image11CL.getGroupHeight();
    }
}

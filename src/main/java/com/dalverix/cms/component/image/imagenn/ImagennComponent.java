/*
 * Wraps an ImagennCL view as an image component: create builds and stores the view, which
 * getComponent and getComponentHeight then read, so create must run first.
 */
package com.dalverix.cms.component.image.imagenn;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.component.image.IvAbstractComponent;

public class ImagennComponent extends IvAbstractComponent<ImagennCL> {

    ImagennCL imagennCL;

    @Override
    public ConstraintLayout create(Context context) {
        imagennCL = new ImagennCL(context);
        return imagennCL;
    }

    @Override
    public ImagennCL getComponent() {
        return imagennCL;
    }

    @Override
    public int getComponentHeight() {
        return imagennCL.getGroupHeight();
    }
}

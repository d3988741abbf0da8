/*
 * Wraps an ImageScrollCL as an image component: create builds and keeps the view, and getComponent
 * and getComponentHeight read that stored view, so create must run first.
 */
package com.dalverix.cms.component.image.scroll;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.component.image.IvAbstractComponent;

public class ImageScrollComponent extends IvAbstractComponent<ImageScrollCL> {

    ImageScrollCL imageScrollCL;

    @Override
    public ConstraintLayout create(Context context) {
        imageScrollCL = new ImageScrollCL(context);
        return imageScrollCL;
    }

    @Override
    public ImageScrollCL getComponent() {
        return imageScrollCL;
    }

    @Override
    public int getComponentHeight() {
        return imageScrollCL.getGroupHeight();
    }
}
